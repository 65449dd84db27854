package com.ralvalor.transliteration;

import android.content.Context;
import java.util.HashMap;

class TransLitration 
{
	private int pattern=0;

	private byte LangCode=-1;
	private Context parentContext;

	private char LangContext='\u0900';

	int noOfDicwrd = 0;
	boolean Exceptions = false;
	private int noOfNonDicwrd=0;
	int rsltcnt = 0;
	public static byte Origin = 1;

	/**
	 * Only the low seven bits are compared, so the test works for any script block that starts on
	 * a multiple of 0x80. For example, U+093F & 0x7f is 0x3F, which lies in '>' to 'L' (0x3E to
	 * 0x4C).
	 */
	public boolean isHindiMatra(char character)
	{
		character = (char) (character & 0x7f);
	      if(character>='>' && character<='L') return true;
	      return false;
	}

	private void getRemoteTrans(String temp)
	{
		RemoteTrans trans = RemoteTrans.getInstance(parentContext);
		trans.enQueue(temp);
	}

	  /**
	   * Codes 5 and 6 swap places, codes 8 and 9 each move down by one, and code 7 or any unlisted
	   * code yields 0.
	   */
	  private int TranslateConstantIndex(int lang)
	    {
	    	int index=0;
	    	switch(lang)
	    	{
	    	case 0:
	    		index=0;
	    		break;
	    	case 1:
	    		index=1;
	    		break;
	    	case 2:
	    		index=2;
	    		break;
	    	case 3:
	    		index=3;
	    		break;
	    	case 4:
	    		index=4;
	    		break;
	    	case 5:
	    		index=6;;
	    		break;
	    	case 6:
	    		index=5;
	    		break;
	    	case 8:
	    		index=7;
	    		break;
	    	case 9:
	    		index=8;
	    		break;
	    	case 10:
	    		index=10;
	    		break;
	    	}
	    	return index;    		
	    }

		protected String[] GetFreeTyping(String Eng, int n,int lngcd)
		{
			
		  /**************************************************************************************************************************
		 * ORDER OF SEARCH :-                                                                                                       *
		 * 1. Cached result                                                                                                         *
		 * 2. If a single English alphabet then return language specific corresponding character                                  *
		 * 3. If entered English word is found in abbreviation dictionary then return corresponding word                            *
		 * 4. If entered English word is found in Language Exceptions dictionary then return corresponding word                    *
		 * 5. If entered English word is found in English Exceptions dictionary then return corresponding word                     *
		 * 6. If the entered English word is found in language dictionary then return corresponding word                             *
		 * 7. If the entered English word is found in English dictionary then return corresponding words                            *
		 *    (a remote lookup is queued when nothing has been found so far)                                                        *
		 * 8. Singular form of the word in the exceptions and English dictionaries                                                  *
		 * 9. Otherwise return result using Dynamic Word Mapping                                                                    *
		**************************************************************************************************************************/
			
			if(Eng.length()==0)
		{
			// Empty input gives null rather than an empty array.
			return null;
		}
		// Reset on every call because both English-dictionary loops use it as their count.
		noOfDicwrd=0;
		// Origin is static, so the language code of the most recent call is visible to every
		// instance.
		Origin=(byte) lngcd;
		if(lngcd != LangCode)
		{
			SetLanguage(lngcd);
		}

		String temp1;
		// Results are keyed 0, 1, 2 and so on in insertion order, because getOrderedValues reads
		// keys 0 to size-1. Every put must therefore use NoOfResults and then increment it.
		// containsValue drops duplicates across all sources.
		HashMap<Integer,String> Res = new HashMap<Integer, String>();
		String[] TempRes=new String[n];
		String temp=Eng;
		int i=0;
		int NoOfResults=0;
		for(i=0;i<n;i++)
		{
			TempRes[i]="";
		}
		
		// cache lookup
		boolean found = false;
		DataCache_off dcache = DataCache_off.getInstance(parentContext);
		
		if(dcache != null )
		{
			String cacheResult = dcache.getResults(Eng, lngcd);
			if(cacheResult != null && !Res.containsValue(cacheResult))
			{
						Res.put(NoOfResults, cacheResult);
						NoOfResults++;
						RevTransliteration.HIT = "FROM CACHE";
						found = true;
			}
		}
		if(temp.length() ==1) 
		{																			
			// Single-letter input indexes the alphabet table by letter after lower-casing, so 'a'
			// or 'A' is 0 and 'z' is 25.
			String tmp1 = new String(Constants.Alpha[LangCode][temp.toLowerCase().charAt(0)-97]);
					if(!Res.containsValue(tmp1))
					{
						Res.put(NoOfResults, tmp1);
						RevTransliteration.HIT = "Singla Character";
						NoOfResults++;
						Exceptions=true;
					}
		}
		if(NoOfResults < n && (temp1=IsAbbrivation(temp))!=null)
		{
			if(!Res.containsValue(temp1))
			{
				Res.put(NoOfResults, temp1);
				RevTransliteration.HIT = "Abbreviation";
				found = true;
				NoOfResults++;
				Exceptions=true;
			}
		}
		if(NoOfResults < n && (temp1=getLngExceptionWord(temp.toLowerCase()))!=null)
		{
			temp1=GetResultWithLang(temp1, temp);
				if(!Res.containsValue(temp1))
				{
					Res.put(NoOfResults, temp1);
					if(!found)
					{
						RevTransliteration.HIT = "Language Exception";
						found = true;
					}
					NoOfResults++;
					Exceptions=true;
				}
		}
		if(NoOfResults < n && (temp1=getEnExceptionWord(temp.toLowerCase()))!=null)
		{
			temp1=GetResultWithLang(temp1, temp);
				if(!Res.containsValue(temp1))
				{
					Res.put(NoOfResults, temp1);	
					if(!found)
					{
						RevTransliteration.HIT = "English Exception";
						found = true;
					}
					NoOfResults++;
					Exceptions=true;
				}
		}
		if(NoOfResults < n)
		{
			TempRes=getHndDictWord(temp, n- NoOfResults);
			
			// Language-dictionary hits stop at the first null entry. HIT is set only if nothing
			// earlier was found.
			for(i=0;TempRes != null &&  i< TempRes.length && TempRes[i]!=null && NoOfResults < n;i++)
			{
				temp1=addScriptMask(TempRes[i], false);
				if(!Res.containsValue(temp1))
				{	
					Res.put(NoOfResults, temp1);
					if(i==0 && !found)
					{
						RevTransliteration.HIT = "Language Dictionary";
						found = true;
					}
					NoOfResults++;
				}
			}
		}
		if(NoOfResults < n)
		{
			TempRes=getEngDicWord(temp, n- NoOfResults);
			for(i=0;TempRes != null &&i<noOfDicwrd && NoOfResults < n;i++)
			{
				temp1=GetResultWithLang(TempRes[i],temp);
				if(!Res.containsValue(temp1))
					{
						Res.put(NoOfResults, temp1);
						if(i==0 && !found)
						{
							RevTransliteration.HIT = "English Dictionary";
							found = true;
						}
						NoOfResults++;
					}
			}
		}
		// Queued only when the cache, the exception lists and both dictionaries gave nothing.
		// Results found later by the singular or mapping steps do not withdraw it.
		if(NoOfResults==0)
		{
			getRemoteTrans(temp);
		}
		// Look up the singular form and re-attach the suffix
		if(NoOfResults<n)
		{
			
		
		// getSingular has to run before the pattern checks below because it sets pattern. From
		// here on temp holds the stem, and that stem is what GetResultWithLang receives.
		temp=getSingular(Eng);
		temp1=getLngExceptionWord(temp.toLowerCase());
		if(temp1!=null){
			StringBuilder SingularForm=new StringBuilder(temp1);
			// Re-attaches the stripped suffix as script offsets chosen by pattern. The same block
			// is repeated for dictionary hits below, and both copies must change together.
			if(pattern==8)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)!='!' && SingularForm.charAt(SingularForm.length()-1)!='&')
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    			SingularForm.append('M');
	    		}
	    		else
	    			SingularForm.append('G');
	    		
	    		SingularForm.append('!');
	    	}
			if(pattern==7)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)=='2')
	    			SingularForm.append('M');
	    		SingularForm.append('2');
	    		SingularForm.append('@');
	    	}
			if(pattern==6)
	    	{
				SingularForm.append('@');
	    	}
	    	if(pattern==5)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)=='8')
	    				SingularForm.append('G');
	    			else
	    				SingularForm.append('M');
	    		}	
	    		SingularForm.append('8');
	    	}
	    	if(pattern==4)
	    	{
	    		SingularForm.append('G');
	    		SingularForm.append('8');
	    	}
	    	if(pattern==3)
	    	{
	    		SingularForm.append('8');
	    	}
	    	if(pattern==2)
	    	{
	    		SingularForm.append('8');
	    	}
			
			temp1=GetResultWithLang(SingularForm.toString(),temp);
			if(!Res.containsValue(temp1)){
			Res.put(NoOfResults, temp1);
			NoOfResults++;
			Exceptions=true;
			}
		}
		// English-dictionary hits for the stem get the same suffix treatment. The loop is bounded
		// by noOfDicwrd, not TempRes.length.
		TempRes=getEngDicWord(temp, n- NoOfResults);
		for(i=0;TempRes != null  && i<noOfDicwrd && NoOfResults < n;i++)
		{
			
			StringBuilder SingularForm=new StringBuilder(TempRes[i]);
			if(pattern==8)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)!='!' && SingularForm.charAt(SingularForm.length()-1)!='&')
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    			SingularForm.append('M');
	    		}
	    		else
	    			SingularForm.append('G');
	    		
	    		SingularForm.append('!');
	    	}
			if(pattern==7)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)=='2')
	    			SingularForm.append('M');
	    		SingularForm.append('2');
	    		SingularForm.append('@');
	    	}
			if(pattern==6)
	    	{
				SingularForm.append('@');
	    	}
	    	if(pattern==5)
	    	{
	    		if(SingularForm.charAt(SingularForm.length()-1)>20 && (SingularForm.charAt(SingularForm.length()-1)<58||SingularForm.charAt(SingularForm.length()-1)>87) )
	    		{
	    			if(SingularForm.charAt(SingularForm.length()-1)=='8')
	    				SingularForm.append('G');
	    			else
	    				SingularForm.append('M');
	    		}	
	    		SingularForm.append('8');
	    	}
	    	if(pattern==4)
	    	{
	    		SingularForm.append('G');
	    		SingularForm.append('8');
	    	}
	    	if(pattern==3)
	    	{
	    		SingularForm.append('8');
	    	}
	    	if(pattern==2)
	    	{
	    		SingularForm.append('8');
	    	}
			
			temp1=GetResultWithLang(SingularForm.toString(),temp);
			
				if(!Res.containsValue(temp1))
					{
					Res.put(NoOfResults, temp1);
					NoOfResults++;
					}
			}
		}

		    /*******CODE FOR NON DICTIONARY WORDS  *****************/
			if(NoOfResults<n && Eng.length()<13)
	    	{
	    	// Rule-based mapping runs only for words shorter than 13 characters. The fallback pass
	    	// below has no length limit.
	    	TempRes=getNonDicWord_Free_Ln(Eng, n-NoOfResults);
	    	for(i=0;TempRes != null  && i< noOfNonDicwrd && i<n && NoOfResults < n;i++)
	    	    {

	    		// A trailing halant is requested for words ending in anything but a, e, i, o, u or
	    		// y, for language codes 3 to 7 only.
	    		if(Eng.length()>0 && (Eng.charAt(Eng.length()-1)!='a' && Eng.charAt(Eng.length()-1)!='e' && Eng.charAt(Eng.length()-1)!='i' && Eng.charAt(Eng.length()-1)!='o' && Eng.charAt(Eng.length()-1)!='u' && Eng.charAt(Eng.length()-1)!='y') &&
	    				(LangCode==4||LangCode==3||LangCode==6||LangCode==7 || LangCode ==5))
	    			{
	    				temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, true);
	    			}
	    			else
	    			temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, false);
	    			if(!Res.containsValue(temp1))
					{
						Res.put(NoOfResults, temp1);
						if(!found) RevTransliteration.HIT = "Manual Mapping";
						NoOfResults++;
					}
	    	    }
	    	}
			if(NoOfResults<n)
			{
				TempRes=getNonDicWord_Free_Ln_without_Idian_Languag_rules(Eng, n-NoOfResults,0);
	    	for(i=0;TempRes != null  && i< noOfNonDicwrd && i<n && NoOfResults < n;i++)
	    	    {

	    		if(Eng.length()>0 && (Eng.charAt(Eng.length()-1)!='a' && Eng.charAt(Eng.length()-1)!='e' && Eng.charAt(Eng.length()-1)!='i' && Eng.charAt(Eng.length()-1)!='o' && Eng.charAt(Eng.length()-1)!='u' && Eng.charAt(Eng.length()-1)!='y') &&
	    				(LangCode==4||LangCode==3||LangCode==6||LangCode==7 || LangCode ==5))
	    			{
	    				temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, true);
	    			}
	    			else
	    			temp1=addScriptMaskForWordFromMapping(TempRes[i],Eng, false);
	    			if(!Res.containsValue(temp1))
					{
						Res.put(NoOfResults, temp1);
						if(!found) RevTransliteration.HIT = "Manual Mapping";
						
						NoOfResults++;
					}
	    	    }
				
			}
	    	// Both rsltcnt and the length of the returned array can be below n. When nothing
	    	// matched, the array is empty, not null.
	    	rsltcnt = NoOfResults;
			return  getOrderedValues(Res);
		}

	/**
	 * Turns stored offsets into script characters. ':' is dropped, '\f' becomes ZWNJ, and '\r'
	 * becomes ZWJ for language codes 3 and 7 only. Every other character is added to LangContext,
	 * e.g. 0x15 plus U+0900 gives U+0915.
	 */
	private String addScriptMask(String str, boolean flag)
	{
		if(str==null){
			System.out.println("Error = "+str);
			return str;}
		int i=0;
		StringBuilder temp=new StringBuilder();;
		 for(i=0;i<str.length();i++)
			{   
			if(str.charAt(i)!=':')
			{
					if(str.charAt(i)== '\f' ){
						temp.append( '\u200c');                                                                                    //ZWNJ
					}
					else if(str.charAt(i)== '\r' && (LangCode==7||LangCode==3))
					{
						temp.append( '\u200d');                                                                                    //ZWJ
					}
					else{
					// For language 9, a 'q' directly after 'M' maps to offset 44 instead, but only
					// from the third character on.
					if(LangCode==9 && str.charAt(i)=='q' && i>1 && (str.charAt(i-1)=='M'))
					{
						temp.append((char)(44 + LangContext));
					}
					else
					{
						temp.append((char)(str.charAt(i)+LangContext));
					}}
				}}
		// With flag set, a halant (offset 77) is appended when the last character's low seven bits
		// are 21 to 57, 88 to 95 or 60. At least one character must remain after ':' removal.
		if(flag)
		{	if(((temp.charAt(temp.length()-1)&0x7f) >=21&& (temp.charAt(temp.length()-1)&0x7f)<=57) || (((temp.charAt(temp.length()-1)&0x7f)>=88 && (temp.charAt(temp.length()-1)&0x7f)<=95) || (temp.charAt(temp.length()-1)&0x7f)==60))
			{
					temp.append((char)(77+LangContext));           //halant
			}
		}
		return temp.toString();
	}

		    /**
		     * Same offset mapping as addScriptMask but without ZWNJ/ZWJ handling. It adds a halant
		     * rule driven by the English word and a Punjabi conjunct pass.
		     */
		    private String addScriptMaskForWordFromMapping(String str, String eng, boolean flag)
		    {
			if(str==null){
				System.out.println("Error = "+str);
				return str;}
			int i=0;
			String temp="";
		
		    for(i=0;i<str.length();i++)
		    {   
				if(str.charAt(i)!=':')
				{
						{
							if(LangCode==9 && str.charAt(i)=='q' && i>1 && (str.charAt(i-1)=='M'))
							{
								temp+=(char)(44 + LangContext);
							}
							else
							{
								temp+=(char)(str.charAt(i)+LangContext);
							}
						}
			
			
			}
					}
			if(flag)
			{	if(((temp.charAt(temp.length()-1)&0x7f) >=21&& (temp.charAt(temp.length()-1)&0x7f)<=57) || (((temp.charAt(temp.length()-1)&0x7f)>=88 && (temp.charAt(temp.length()-1)&0x7f)<=95) || (temp.charAt(temp.length()-1)&0x7f)==60))
				{
						temp+=(char)(77+LangContext);           //halant
				}
			}
			// A halant's own low bits are 77, outside the tested ranges, so this step never adds a
			// second halant after the flag step.
			if(eng.length()>0 && ((eng.charAt(eng.length()-1) !='a' && temp.length()>=1)) && 
					(LangCode==4||LangCode==3||LangCode==6|| LangCode ==5) &&
					(((temp.charAt(temp.length()-1)&0x7f) >=21&& (temp.charAt(temp.length()-1)&0x7f)<=57) ||
							(((temp.charAt(temp.length()-1)&0x7f)>=88 && (temp.charAt(temp.length()-1)&0x7f)<=95) || 
									(temp.charAt(temp.length()-1)&0x7f)==60)))
			{
			
					temp+=(char)(77+LangContext);           //halant
			}
			// Punjabi: rewrite conjuncts (addak for doubled consonants, yakash handling)
			if(LangCode==2)
			{
				String punStr="";
				int len=temp.toString().length();
				for(int i_p=0;i_p<temp.length();i_p++)
				{
					// For consonant, virama U+0A4D, consonant: a doubled consonant becomes addak
					// U+0A71 plus one copy. A following U+0A2F becomes U+0A3F plus either the next
					// matra lowered by 56 or U+0A06. Any other pair just loses the virama.
					if(i_p<temp.length()-2 && temp.charAt(i_p+1)=='\u0a4d')
					{
						if(temp.charAt(i_p)==temp.charAt(i_p+2))
						{
							punStr+='\u0a71';
							punStr+=(temp.charAt(i_p));
							// Jumps to the second consonant; the loop increment then moves past
							// it.
							i_p=i_p+2;
							continue;
						}
						else if(temp.charAt(i_p+2)=='\u0a2f')
						{
							if((i_p+3<len) && isHindiMatra(temp.charAt(i_p+3)))
							{
								punStr+=(temp.charAt(i_p));
								punStr+='\u0a3f';
								punStr+=(char)(temp.charAt(i_p+3)-56);
								i_p=i_p+3;
								continue;
							}
							else
							{
								punStr+=(temp.charAt(i_p));
								punStr+='\u0a3f';
								punStr+='\u0a06';
								i_p=i_p+2;
								continue;
							}
						}
						else
						{
							punStr+=(temp.charAt(i_p));
							punStr+=(temp.charAt(i_p+2));
							i_p=i_p+2;
							continue;
						}
					}
						punStr+=(temp.charAt(i_p));
		
		
				}
				return punStr;
			}
			return temp;
		}
		/**
		 * Assumes keys 0 to size-1 with no gaps. A gap would leave a null slot and lose the
		 * highest key.
		 */
		private String[] getOrderedValues(HashMap<Integer,String> map)
		{
			int len=map.size();
			String[] ret=new String[len];
			for(int i=0;i<len;i++)
			{
				ret[i]=map.get(i);
			}
			return ret;
		}
	/**
	 * Strips one English suffix and stores the rule that fired in pattern, which GetFreeTyping
	 * reads right after the call to re-attach that suffix. pattern is reset to 0 first, so a word
	 * that matches no rule gets nothing appended. Rules are tried in order: "ies" gives "y"
	 * (cities to city, 2), "oes" drops "es" (heroes to hero, 3), "es" after ch/x/s drops "es"
	 * (boxes to box, 4), any other "es" or "s" drops "s" (files to file, 5).
	 */
	private String getSingular(String plural)
		{
	    	String singular="";
	    	pattern=0;
	    	int len=plural.length();
	    	if(len>=5){
	    			if((plural.substring(plural.length()-3, plural.length())).equalsIgnoreCase("ies"))
	    			{
	    				singular=plural.substring(0, plural.length()-3)+"y";
	    				pattern=2;
	    				return singular;
	    			}
	    			if((plural.substring(plural.length()-3, plural.length())).equalsIgnoreCase("oes"))
	    			{
	    				singular=plural.substring(0, plural.length()-2);
	    				pattern=3;
	    				return singular;
	    			}
	    			}
	    			if(len>=3){
	    			if((plural.substring(plural.length()-2, plural.length())).equalsIgnoreCase("es"))
	    			{
	    					if(plural.substring(0, plural.length()-2).endsWith("ch")||plural.substring(0, plural.length()-2).endsWith("x")||plural.substring(0, plural.length()-2).endsWith("s"))
	    					{
	    						singular=plural.substring(0, plural.length()-2);
	    						pattern=4;
	    					}
	    					else
	    					{
	    						singular=plural.substring(0, plural.length()-1);
	    						pattern=5;
	    					}
	    				return singular;
	    			}
	    			if((plural.substring(plural.length()-1, plural.length())).equalsIgnoreCase("s"))
	    			{
	    				// A double "s" ending such as "class" comes back unchanged, with pattern
	    				// still 0.
	    				if(plural.charAt(plural.length()-2)=='s')
	    					return plural;
	    				singular=plural.substring(0, plural.length()-1);
	    				pattern=5;
	    				return singular;
	    			}}if(len>=5){if((plural.substring(plural.length()-3, plural.length())).equalsIgnoreCase("ily"))
	    			{
	    				return plural;
	    			}}if(len>=6){if((plural.substring(plural.length()-4, plural.length())).equalsIgnoreCase("ally"))
	    			{
	    				singular=plural.substring(0, plural.length()-2);
	    				pattern=6;
	    				return singular;
	    			}}if(len>=4){if((plural.substring(plural.length()-2, plural.length())).equalsIgnoreCase("ly"))
	    			{
	    				singular=plural.substring(0, plural.length()-2);
	    				pattern=7;
	    				return singular;
	    			}
	    			else if((plural.substring(plural.length()-2, plural.length())).equalsIgnoreCase("ed"))
	    			{
	    				if(plural.charAt(plural.length()-2)=='i')
	    				{
	    					singular=plural.substring(0, plural.length()-2)+"y";
	    					pattern=8;
	    					return singular;
	    				}
	    				if(plural.charAt(plural.length()-2)==plural.charAt(plural.length()-3))
	    				{
	    					singular=plural.substring(0, plural.length()-3);
	    					pattern=8;
	    					return singular;
	    				}
	    				// Any other "ed" ending drops only the "d" (moved to move, pattern 8).
	    				singular=plural.substring(0, plural.length()-1);
	    				pattern=8;
	    				return singular;
	    			}}
	    	return plural;
		}

}
