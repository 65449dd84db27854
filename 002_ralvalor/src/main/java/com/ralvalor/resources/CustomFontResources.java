/*
 * Provides two typefaces, loaded once per process into static fields, from font files kept in the
 * app's private files directory. On first construction each font file is looked up there. If it is
 * absent, it is copied from the classpath resource under /com/ralvalor/resources and looked up
 * again, and only a file that exists becomes a Typeface. getInstance builds the single instance on
 * its first call, and a getter returns null for a font that could not be copied or found.
 */
package com.ralvalor.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomFontResources
{
	private static CustomFontResources instance;
	
	private static Typeface emojiFont;
	private static Typeface iconFont;

	public static final CustomFontResources getInstance(Context context)
	{
		// Only the context of the first call is used, and later calls return the same instance
		// whatever context they pass.
		if ( instance == null )
		{
			instance = new CustomFontResources( context );
		}
		
		return instance;
	}
	
	private CustomFontResources(Context context)
	{
		Context applicationContext = context.getApplicationContext();
		File t_file;
		
		// The fonts are static, so this check skips the copy and load when a font was already
		// created.
		if ( emojiFont == null )
		{
			if( ( t_file = findExistingFile( applicationContext, "emoticon.ttf" ) ) == null )
			{
				copyResource( applicationContext, "/com/ralvalor/resources", "emoticon.ttf" );
				t_file = findExistingFile( applicationContext, "emoticon.ttf" );
			}
			
			if ( t_file != null )
			{
				emojiFont = Typeface.createFromFile( t_file );
			}
		}
		
		if ( iconFont == null )
		{
			if( ( t_file = findExistingFile( applicationContext, "customfont.ttf" ) ) == null )
			{
				copyResource( applicationContext, "/com/ralvalor/resources", "customfont.ttf" );
				t_file = findExistingFile( applicationContext, "customfont.ttf" );
			}
			
			if ( t_file != null )
			{
				iconFont = Typeface.createFromFile( t_file );
			}
		}
	}
	
	/**
	 * Streams the resource into a private file of the same name in 8 KB chunks. A copy that hits
	 * an IOException is logged and its file deleted. Any other error also deletes the file and
	 * then propagates, so a failed copy leaves no partial file for findExistingFile to pick up.
	 */
	private void copyResource( Context context, String resourcePath, String fileName )
	{
		InputStream inputStream=null;
		BufferedInputStream bufferedInputStream=null;
		FileOutputStream fileOutputStream=null;
		BufferedOutputStream bufferedOutputStream=null;
		
		byte[] inputBuffer = new byte[8192];
		int bytesRead;
		
		try
		{
			try
			{
				inputStream = this.getClass().getResourceAsStream( resourcePath + "/" + fileName );
				
				bufferedInputStream = new BufferedInputStream( inputStream );
				
				fileOutputStream = context.openFileOutput( fileName, Context.MODE_PRIVATE );
				bufferedOutputStream = new BufferedOutputStream( fileOutputStream );
				
				while( ( bytesRead = bufferedInputStream.read( inputBuffer ) ) != -1 )
				{
					bufferedOutputStream.write( inputBuffer, 0, bytesRead );
				}
				
				bufferedOutputStream.flush();
				bufferedOutputStream.close();
				fileOutputStream.close();
				bufferedInputStream.close();
				inputStream.close();
				// Returning here skips the deletion below, which runs only after a caught failure.
				return;
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				Log.e( "REVSDK", "Copy2Data ---->Error-->"+e.getMessage());
			}	
			catch (IOException e)
			{
				e.printStackTrace();
				Log.e( "REVSDK", "Copy2Data ---->Error-->"+e.getMessage());
			}
		}
		catch (Throwable e)
		{
			// Remove the partially written file before rethrowing
			context.deleteFile(fileName);
			throw e;
		}
		
		// The copy failed, so drop the incomplete file
		context.deleteFile(fileName);
	}
	
	private static File findExistingFile( Context context, String fileName )
	{
		try
		{
			// getFileStreamPath resolves the name inside the app's private files directory, the
			// same place openFileOutput writes.
			File file = context.getFileStreamPath( fileName );
			if ( file.exists() )
			{
				return file;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public final Typeface getEmojiFont()
	{
		return emojiFont;
	}
	
	public final Typeface getIconFont()
	{
		return iconFont;
	}
}
