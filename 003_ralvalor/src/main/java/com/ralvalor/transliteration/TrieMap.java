/*
 * Builds a character trie whose key ends carry three lists of mapping strings, for a word's
 * beginning, middle and end, and finds the longest key starting at a position in a string. The
 * ReadFromRawFile readers parse a byte stream into entries and call insertMap for each; their list
 * arrays are reused across entries and only the counts reset. IsMapPresent and splitMap walk from
 * the shared root and return a MapResult holding the matched node and length.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;

//class to load Mappings in trie structure//
class TrieMap
{
	private MapNode root = new MapNode(' ');
	protected TrieMap(){
	}
	/**
	 * Creates nodes as the exception trie does; at the last character it sets the marker and
	 * creates and fills each list only when its count is non-zero, so a zero count leaves that
	 * list untouched.
	 */
	protected void insertMap(String Eng, String Bgnmplst[], String Regmplst[], String Endmplst[], byte noOfBgnMps , byte noOfRegMaps, byte noOfEndMps)
	{
		MapNode current = root;
		if(Eng.length() == 0)
			current.Marker=true;
		for(int i =0;i<Eng.length();i++)
		{
			MapNode child = current.IsPresent(Eng.charAt(i));
			if(child!=null)
			{
				current=child;
			}
			else
			{
				if(current.size == 0)
				{
					current.CreateChild();
					current.child[current.noOfchild++] = new MapNode(Eng.charAt(i));
				}
				else if(current.noOfchild == current.size)
				{
					current.ResizeChild();
					current.child[current.noOfchild++] = new MapNode(Eng.charAt(i));
				}
				else{
					current.child[current.noOfchild++] = new MapNode(Eng.charAt(i));
				}
				current = current.IsPresent(Eng.charAt(i));
			}
			if(i==Eng.length()-1)
			{
				current.Marker=true;
				if(noOfBgnMps!=0)
				{
					current.CreateBgnMap(noOfBgnMps);
					current.addBgnMappings(Bgnmplst);
				}
				if(noOfRegMaps!=0)
				{
					current.CreateRegMap(noOfRegMaps);
					current.addRegMappings(Regmplst);
				}
				if(noOfEndMps!=0)
				{
					current.CreateEndMap(noOfEndMps);
					current.addEndMappings(Endmplst);
				}
			}
		}
	}
	/**
	 * Reads one byte per call straight from the stream. Each entry is the key up to '{', begin
	 * mappings split by '|' and closed by '~', regular mappings closed by '~', end mappings closed
	 * by 'e', then two skipped bytes. Example: ka{A|B~C~De then CR LF gives key ka with begin A,
	 * B, regular C and end D.
	 */
	protected void ReadFromRawFileold(InputStream fin)
	{
		byte ch;
		byte nbgmp = 0, nrgmp = 0, nenmp = 0; 
		
		String Eng = new String();
		String Map = new String();
		String BgnMap[] = new String[8];
		String RegMap[] = new String[8];
		String EndMap[] = new String[8];
		try
		{
			while((ch=(byte)fin.read())!=-1)
			{
				Eng+=(char)ch;
				while((ch=(byte)fin.read())!='{')
				{
					Eng+=(char)ch;
				}
				Map = "";
				ch=(byte)fin.read();
				while(ch!='~')
				{
					while(ch!='|'&&ch!='~')
					{
						Map+=(char)ch;
						ch=(byte)fin.read();
					}
					if(ch!='~')
						ch=(byte)fin.read();
					if(Map!=null)
						BgnMap[nbgmp++] = new String(Map);
					Map = "";
					if(ch=='~')
						break;
				}
				ch=(byte)fin.read();
				while(ch!='~')
				{
					while(ch!='|'&&ch!='~')
					{
						Map+=(char)ch;
						ch=(byte)fin.read();
					}
					if(ch!='~')
						ch=(byte)fin.read();
					if(Map!="")
						RegMap[nrgmp++] = new String(Map);
					Map = "";
					if(ch=='~')
						break;
				}
				ch=(byte)fin.read();
				while(ch!='e')
				{
					while(ch!='|'&&ch!='e')
					{
						Map+=(char)ch;
						ch=(byte)fin.read();
					}
					if(ch!='e')
						ch=(byte)fin.read();
					if(Map!=null)
						EndMap[nenmp++] = new String(Map);
					Map = "";
					if(ch=='e')
						break;
				}

				// Skips the two line-break bytes that follow 'e'.
				fin.read();
				fin.read();
				insertMap(Eng, BgnMap, RegMap, EndMap, nbgmp, nrgmp, nenmp);
				Eng="";
				nbgmp = 0;
				nenmp = 0;
				nrgmp = 0;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Returns a new array size bytes longer with the old bytes at the front, or a fresh array of
	 * size bytes when buff is null.
	 */
	private byte[] expandBuffer(byte[] buff,int size)
	{
		if(buff == null)
		{
			buff = new byte[size];
			return buff;
		}
		else
		{
			int len = buff.length;
			byte tmpBuff[] = new byte[len];
			System.arraycopy(buff, 0, tmpBuff, 0, len);
			buff = new byte[len+size];
			System.arraycopy(tmpBuff, 0, buff, 0, len);
			return buff;
		}
	}
	
	/**
	 * Reads the whole stream in 6000-byte chunks first, then parses entries with '\\' after the
	 * key, '^' between mappings and ']' closing the begin and regular lists; each list array holds
	 * twelve entries.
	 */
	protected void ReadFromRawFileChillu(InputStream input) {
		byte ch;
		byte nbgmp = 0, nrgmp = 0, nenmp = 0;

		String Eng = new String();
		String Map = new String();
		String BgnMap[] = new String[12];
		String RegMap[] = new String[12];
		String EndMap[] = new String[12];
		byte[] fin=null;
		int count=0;
		byte buffer[] = new byte[6000];
		try {
			
			int retval = input.read(buffer);			
			while (retval != -1) {
				byte temp[] = new byte[count + retval];
				for (int i = 0; i < count; i++)
					temp[i] = fin[i];
				for (int i = 0; i < retval; i++)
					temp[i + count] = buffer[i];

				count += retval;
				fin = temp;	
				retval = input.read(buffer);							
			}			
			int i = 0;

			while (i < count) {
				ch = fin[i++];
				Eng += (char) ch;

				while ((ch = fin[i++]) != '\\') {
					Eng += (char) ch;
				}

				Map = "";
				ch = fin[i++];
				while (ch != ']') {
					while (ch != '^' && ch != ']') {
						Map += (char) ch;
						ch = fin[i++];
					}
					if (ch != ']')
						ch = fin[i++];
					if (Map != null)
						BgnMap[nbgmp++] = new String(Map);
					Map = "";
					if (ch == ']')
						break;
				}
				ch = fin[i++];
				while (ch != ']') {
					while (ch != '^' && ch != ']') {
						Map += (char) ch;
						ch = fin[i++];
					}
					if (ch != ']')
						ch = fin[i++];
					if (Map != "")
						RegMap[nrgmp++] = new String(Map);
					Map = "";
					if (ch == ']')
						break;
				}
				ch = fin[i++];
				while (ch != 'e') {
					while (ch != '^' && ch != 'e') {
						Map += (char) ch;
						ch = fin[i++];
					}
					if (ch != 'e')
						ch = fin[i++];
					if (Map != null)
						EndMap[nenmp++] = new String(Map);
					Map = "";
					if (ch == 'e')
						break;
				}
				insertMap(Eng, BgnMap, RegMap, EndMap, nbgmp, nrgmp, nenmp);
				Eng = "";
				nbgmp = 0;
				nenmp = 0;
				nrgmp = 0;
				// Stops when the entry ends exactly at the buffer end; otherwise skips one byte
				// and then an LF if present.
				if(i==count)
					return;
				else
				{
					i++;
					if(fin[i]=='\n')
						i++;	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Same '{', '|', '~', 'e' layout as the stream reader, parsed from an in-memory copy with list
	 * arrays of fifteen entries.
	 */
	protected void ReadFromRawFile(InputStream input) {
		byte ch;
		byte nbgmp = 0, nrgmp = 0, nenmp = 0;

		String Eng = new String();
		String Map = new String();
		String BgnMap[] = new String[15];
		String RegMap[] = new String[15];
		String EndMap[] = new String[15];
		try {
			int count =0;
			int readCount = 0;
			// available() only sizes the first read, at least 6000 bytes, and fin grows when
			// more arrives.
			int fileSize = Math.max(input.available(), 6000);
			byte tmpbuff[]=new byte[fileSize];
			byte fin[] = new byte[fileSize];
			while((readCount = input.read(tmpbuff, 0, fileSize)) > 0)
			{
				// Grows fin by exactly the shortfall: with 6000 bytes held and 3000 more read, it
				// grows by 3000 to 9000.
				if(fin.length < count+readCount)
				{
					fin = expandBuffer(fin,count+readCount-fin.length);
				}
				System.arraycopy(tmpbuff, 0, fin, count, readCount);
				count += readCount;
			}
			tmpbuff = null;
			int i = 0;

			while (i < count) {
				ch = fin[i++];
				Eng += (char) ch;

				while ((ch = fin[i++]) != '{') {
					Eng += (char) ch;
				}

				Map = "";
				ch = fin[i++];
				while (ch != '~') {
					while (ch != '|' && ch != '~') {
						Map += (char) ch;
						ch = fin[i++];
					}
					if (ch != '~')
						ch = fin[i++];
					if (Map != null)
						BgnMap[nbgmp++] = new String(Map);
					Map = "";
					if (ch == '~')
						break;
				}
				ch = fin[i++];
				while (ch != '~') {
					while (ch != '|' && ch != '~') {
						Map += (char) ch;
						ch = fin[i++];
					}
					if (ch != '~')
						ch = fin[i++];
					if (Map != "")
						RegMap[nrgmp++] = new String(Map);
					Map = "";
					if (ch == '~')
						break;
				}
				ch = fin[i++];
				while (ch != 'e') {
					while (ch != '|' && ch != 'e') {
						Map += (char) ch;
						ch = fin[i++];
					}
					if (ch != 'e')
						ch = fin[i++];
					if (Map != null)
						EndMap[nenmp++] = new String(Map);
					Map = "";
					if (ch == 'e')
						break;
				}

				// At the buffer end a missing line break counts as LF; a CR skips a following LF.
				ch = i < count ? fin[i++] : (byte) '\n';
				if (ch == '\r') {
					if (fin[i] == '\n') {
						i++;
					}
				}
				
				if(Eng.equals("oh"))
				{
					System.out.println();
				}
				
				insertMap(Eng, BgnMap, RegMap, EndMap, nbgmp, nrgmp, nenmp);
				Eng = "";
				nbgmp = 0;
				nenmp = 0;
				nrgmp = 0;
			}
		} catch (Exception e) {
			System.out.println("ERROR::::::::::::::::::::::::::::::::::::::::::");
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Longest match: remembers the last marked node passed with its length from indx, and returns
	 * it once the path breaks or the string ends; null if no key matches. Example: keys k and kh,
	 * str kha, indx 0 gives kh with length 2.
	 */
	protected MapResult IsMapPresent(String str, int indx) 
	{
		MapResult tempMap = null;
		MapNode current = root;
		for(int i = indx; i<str.length();i++)
		{
			current = current.IsPresent(str.charAt(i));
			if(current!=null && current.Marker)
			{
				tempMap = new MapResult(current, ((i-indx)+1));				
			}
			if(current == null)
			{
				return tempMap;
			}
		}
		return tempMap;
	}
	/**
	 * Same longest match, but stops before index previousMapLength of str, so with indx 2 and
	 * previousMapLength 5 only characters 2 to 4 are tried.
	 */
	protected MapResult splitMap(String str, int indx, int previousMapLength)
	{
		MapResult tempMap = null;
		MapNode current = root;
		for(int i = indx; i<previousMapLength;i++)
		{
			current = current.IsPresent(str.charAt(i));
			if(current!=null && current.Marker)
			{
				tempMap = new MapResult(current, ((i-indx)+1));				
			}
			if(current == null)
			{
				return tempMap;
			}
		}
		return tempMap;
	
	}
	/**
	 * True while the root has no child array, as when nothing or only an empty key has been
	 * inserted.
	 */
	protected boolean isEmpty() 
	{
		return root.child==null;
	}
}
