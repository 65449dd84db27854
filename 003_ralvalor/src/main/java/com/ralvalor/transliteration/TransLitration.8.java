package com.ralvalor.transliteration;

class TransLitration {
    /**
     * This transliterates one run of Indic characters, reading each character's offset inside its
     * 128-code block. Characters with no Latin mapping stay in their own script in the output.
     */
    private String getUnicode2EnglishSingle(String word)
    {
            // A null or empty word returns "" before charAt(0) is read.
            if(word==null || word.length()==0)
            {
                    return "";
            }
            // start of the 128-character Unicode block of the word's script
            int langScript = ((int)word.charAt(0) & 0xFF80);
            StringBuilder retStr = new StringBuilder();
            boolean consonantSequence = false;
            int tmp = 0      ;
            int len = word.length();
            int prevIndex = -1;
            if(len== 0)
            {
                    return retStr.toString();
            }


            for( int i=0; i<len; i++ )
            {
                    tmp=(int)word.charAt(i);

                    // the Indic scripts share one logical layout of 128 codes per block,
                    // so after the script specific remapping below only the offset
                    // inside the block is looked at
                    if(tmp<=2304 || tmp>=3456)
                    {
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            continue;
                    }

                    // Bengali
                    if(tmp==2479)
                    {
                            if( (i<=0 || word.charAt(i-1)!='\u09cd') &&
                                            (i>=len-1 || word.charAt(i+1)!='\u09bc')
                            )
                                    tmp = 2527;
                    }
                    else if( tmp==2527 )
                    {
                            tmp=2479;
                    }
                    else if( tmp==2544 )
                    {
                            tmp=2480;
                    }
                    else if( tmp==2545 )
                    {
                            // 2545 becomes 2485, offset 53, which writes 'w'.
                            tmp=2485;
                    }
                    // Oriya
                    if( tmp==2863 )
                    {
                            if( (i<=0 || word.charAt(i-1)!='\u0b4d') &&
                                            (i>=len-1 || word.charAt(i+1)!='\u0b3c')
                            )
                                    tmp = 2911;
                    }
                    else if( tmp==2911 )
                    {
                            tmp=2863;
                    }
                    else if( tmp==2929 )
                    {
                            // 2929 becomes 2869, offset 53, which writes 'w'.
                            tmp=2869;
                    }
                    tmp=(tmp & 0x7F);


                    // Oriya/Bengali BA joined by a virama to a consonant other than BA or MA
                    // is read as VA
                    if( (word.charAt(i)=='\u0b2c' ||
                                    word.charAt(i)=='\u09ac')
                                    && i>=2 && 
                                    (word.charAt(i-1)&0x7F)==77
                                    && (word.charAt(i-2)&0x7F)!=44
                                    && (word.charAt(i-2)&0x7F)!=46
                    )
                    {
                            // The test reads the raw character, not tmp, so it holds whatever the
                            // remapping did. The i>=2 guard keeps charAt(i-2) in range. Offset 53
                            // then takes the 'w' branch.
                            tmp = 53;
                    }


                    // a consonant following another consonant gets the inherent 'a'
                    // of the previous one; a sign after a consonant does too
                    if( (tmp>=21 && tmp<=57) ||
                                    (tmp>=88 && tmp<=95 ) ||
                                    word.charAt(i) == ':'
                    )
                    {
                            // When two consonants follow with no sign between them, the first
                            // one's inherent 'a' is written before the second.
                            if(consonantSequence && prevIndex+1!=i)
                            {
                                    retStr.append('a');
                            }
                            // This is set for every consonant, so while it is true the last letter
                            // written still carries an undecided inherent vowel.
                            consonantSequence = true;
                    }
                    else if( (tmp>=1 && tmp<=3) &&
                                    consonantSequence == true 
                    )
                    {
                            // A sign at offsets 1 to 3 after a consonant means the inherent vowel
                            // is spoken, so 'a' comes before the 'n', 'm' or 'h' the switch adds.
                            retStr.append('a');
                            consonantSequence = false;
                    }
                    else if( (tmp>=7 && tmp<=20) &&
                                    consonantSequence == true
                    )
                    {
                            // An independent vowel at offsets 7 to 20 right after a consonant also
                            // gets that consonant's 'a' first. Offsets 5 and 6 skip this branch
                            // and only clear the flag below.
                            retStr.append('a');
                            consonantSequence = false;
                    }
                    else if( tmp!=60 && word.charAt(i)!='\u09ce' )
                    {
                            consonantSequence = false;
                    }


                    // Cases are offsets inside a block, not code points. Offsets without a case
                    // fall to default.
                    switch(tmp)
                    {
                    case 1:
                            // Offsets 42 to 46 next make the sign 'm', e.g. "mp" before offset 42.
                            // At the end of a word the previous letter decides instead, with 47
                            // and 53 also counting. Otherwise the sign is 'n'.
                            if( (i+1 < len && 
                                            (word.charAt(i+1) & 0x7F)>= 42
                                            && (word.charAt(i+1) & 0x7F)<= 46)
                                            || (i+1 == len && i>0 &&
                                                            ( ((word.charAt(i-1)&0x7F)>=42 &&
                                                            (word.charAt(i-1)& 0x7F)<=47) 
                                                            || (word.charAt(i-1)&0x7F)==53 
                                                            )
                                            )
                            )
                            {
                                    retStr.append('m');
                            }
                            else
                                    retStr.append('n');
                            break;

                    case 2:
                            if( (i+1 < len && 
                                            (word.charAt(i+1)&0x7F)>=42 &&
                                            (word.charAt(i+1)&0x7F)<=46)
                                            || (i+1 == len && i>0 &&
                                                            (  ((word.charAt(i-1)&0x7F)>=42 &&
                                                            (word.charAt(i-1)&0x7F)<=47) 
                                                            || (word.charAt(i-1)&0x7F)==53) 
                                            )
                            ) 
                            {
                                    retStr.append('m');
                            }
                            else if( i+1 == len  && i>0 && word.charAt(i) == '\u0982' )
                            {
                                    retStr.append('n');
                                    retStr.append('g');
                            }
                            else if( i+1 == len  && i>0 && word.charAt(i) == '\u0902' )
                            {
                            }
                            else
                                    retStr.append('n');
                            break;

                    case 3:
                            retStr.append('h');  break;

                            // independent vowels
                    case 5:
                            retStr.append('a');
                            if( word.charAt(i) == '\u0985' || word.charAt(i) != '\u0905' )
                            {
                            }
                            break;
                    case 6:
                            // Only at the start of a word does this vowel become "aa"; inside a
                            // word it is a single 'a'.
                            if(i==0)
                            {
                                    retStr.append('a'); retStr.append('a');
                            }
                            else
                                    retStr.append('a');
                            break;
                    case 7:
                            retStr.append('i');  break;
                    case 8:
                            retStr.append('i');  break;
                    case 9:
                    case 10:
                    case 65:
                    case 66:
                            retStr.append('u');  break;
                    case 11:
                    case 67:
                            retStr.append('r');
                            retStr.append('i');
                            break;
                    case 13:
                    case 69:
                            retStr.append('a');  
                            break; 
                    case 14:
                            // A one-letter word gives "ae", a word-final vowel gives "ye", and any
                            // other position gives 'e'.
                            if(i==0 && len ==i+1)
                            {
                                    retStr.append('a'); retStr.append('e');        
                            }
                            else if(len ==i+1)
                            {
                                    retStr.append('y');  retStr.append('e');
                            }
                            else
                                    retStr.append('e');    
                            break;
                    case 15:
                            // Alone it is 'a', word-final it is "ye", and elsewhere it is 'e'.
                            if(i==0 && len ==i+1)
                            {
                                    retStr.append('a'); 
                            }
                            else if(len ==i+1)
                            {
                                    retStr.append('y');  retStr.append('e');
                            }
                            else
                                    retStr.append('e');    
                            break;
                    case 16:
                    case 72:
                            if( word.charAt(i) =='\u0990' || 
                                            word.charAt(i) =='\u09c8' 
                            )
                            {
                                    retStr.append('o');
                                    retStr.append('i');
                            }
                            else
                            {
                                    retStr.append('a');
                                    retStr.append('i');
                            }
                            break;
                    case 17:
                    case 73:
                            retStr.append('a');
                            break;
                    case 18:
                    case 19:
                    case 74:
                    case 75:
                            retStr.append('o');     
                            break;
                    case 20:
                    case 76:
                            retStr.append('a');
                            retStr.append('u');
                            break;

                            // consonants
                    case 21:
                            // Offset 60 next, in any script, turns 'k' into 'q'; the offset 60
                            // itself writes nothing.
                            if(len-1>i && (word.charAt(i+1)&0x7F)==60)
                            {
                                    retStr.append('q');
                            }
                            else
                                    retStr.append('k');
                            break;
                    case 22:
                            retStr.append('k');retStr.append('h');break;
                    case 23:
                            if(len-1>i && word.charAt(i+1)=='\u093c')
                            {
                                    retStr.append('g');retStr.append('h');
                            }
                            else
                            retStr.append('g');break;
                    case 24:
                            retStr.append('g');
                            retStr.append('h');break;
                    case 25:
                            retStr.append('n');break;
                    case 26:
                            retStr.append('c');
                            retStr.append('h');
                            break;
                    case 27:
                            retStr.append('c');
                            retStr.append('h');
                            retStr.append('h');
                            break;
                    case 28:
                            // The check i+2<len keeps both look-ahead reads in range.
                            if((i+2)<len &&
                                            (word.charAt(i+1)&0x7F)==77
                                            &&(word.charAt(i+2)&0x7F)==30
                            )
                            {
                                    // The flag set for JA stays true, so a consonant after the
                                    // skipped pair still gets its 'a'.
                                    retStr.append('g');
                                    retStr.append('y');
                                    i=i+2;// JA + virama + NYA is written as gy
                                    break;
                            }
                            retStr.append('j'); 
                            break;
                    case 29:
                            retStr.append('j');      
                            retStr.append('h'); 
                            break;
                    case 30:
                            if(word.charAt(i) == '\u099e')
                            {
                                    retStr.append('n');
                            }
                            else
                            {
                                    retStr.append('n');
                                    retStr.append('y');
                            }
                            break;
                    case 31:
                    case 36:
                            retStr.append('t');break;
                    case 32:
                    case 37:
                            retStr.append('t');
                            retStr.append('h');break;
                    case 33:
                            if(len-1>i && word.charAt(i+1)=='\u09bc')
                            {
                                    retStr.append('r');
                                    retStr.append('h');
                            }
                            else
                            retStr.append('d');break;                	    
                    case 34:
                    case 39:
                            retStr.append('d');
                            retStr.append('h');break;
                    case 35:
                    case 40:
                    case 41:
                            retStr.append('n');break;
                    case 38:
                            retStr.append('d');break;
                    case 42:
                            retStr.append('p');break;
                    case 43:
                            retStr.append('f');break;
                    case 44:
                            retStr.append('b');break;
                    case 45:
                            retStr.append('b');retStr.append('h');break;
                    case 46:
                            retStr.append('m');break;

                    case 47:
                            if(len-1>i && (word.charAt(i+1)&0x7F)==60 && word.charAt(i+1)!='\u09bc'
                                            && word.charAt(i+1)!='\u0b3c'
                            )
                            {
                                    retStr.append('j');
                            }
                            else
                            {
                                    retStr.append('y');
                                    if(i==word.length()-1 && langScript==2432)
                                    {    // a Bengali word ending in YA ends in 'o'
                                            retStr.append('o');
                                            return retStr.toString();  
                                    }
                            }
                            break;

                    case 48:
                    case 49:
                            retStr.append('r');break;
                    case 50:
                    case 51:
                            retStr.append('l');    
                            break;	 
                    case 52:
                            if(word.charAt(i)=='\u0bb4')
                            {
                                    retStr.append('z');
                                    retStr.append('h');
                                    break;
                            }
                            if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95))
                            )
                            {
                                    if(word.charAt(i-1)>'\u0b00' && word.charAt(i-1)<'\u0d80')
                                            retStr.append('a');
                            }
                            else
                                    retStr.append('a');
                            retStr.append(word.charAt(i));
                            // The raw copy ends the consonant run, so the next consonant adds no
                            // 'a'.
                            consonantSequence = false;
                            break;
                    case 53:
                            retStr.append('w');
                            break;
                    case 54:
                    case 55:
                            retStr.append('s');
                            retStr.append('h');  break;
                    case 56:
                            retStr.append('s');  break;
                    case 57:
                            retStr.append('h');  break;

                            // nukta and virama
                    case 60:
                    case 77:
                            break;

                            // dependent vowel signs
                    case 62:
                            retStr.append('a');
                            break;
                    case 63:
                            retStr.append('i');
                            break;
                    case 64:
                            retStr.append('e');
                            retStr.append('e');
                            break;
                    case 70:
                            retStr.append('e');
                            break;
                    case 71:
                            retStr.append('e');
                            break;

                    case 78:
                            // Bengali khanda ta
                            if(word.charAt(i)=='\u09ce')
                            {
                                    if(consonantSequence)
                                            retStr.append('a');
                                    retStr.append('t');
                                    consonantSequence = false;
                            }
                            break;

                            // nukta forms
                    case 88:
                            retStr.append('q');
                            break;
                    case 89:
                            retStr.append('k');retStr.append('h');
                            break;
                    case 90:
                            if(word.charAt(i)=='\u095a')
                            {
                                    retStr.append('g');retStr.append('h');
                            }
                            else
                                    retStr.append('g');
                            break;
                    case 91:
                            retStr.append('z');
                            break;
                    case 92:
                            if(word.charAt(i)=='\u09dc')
                            {
                                    retStr.append('r');
                                    retStr.append('h');
                            }
                            else
                                    retStr.append('d');
                            break;
                    case 93:
                            retStr.append('d');
                            retStr.append('h');
                            retStr.append('h');
                            break;
                    case 94:
                            retStr.append('f');
                            break;
                    case 95:
                            retStr.append('j');
                            break;
                    case 96:
                            retStr.append('r');
                            retStr.append('r');
                            break;
                    case 97:
                    case 99:
                            retStr.append('l');    
                            retStr.append('l');    
                            break;
                    case 98:
                            retStr.append('l');
                            break;

                            // danda
                    case 100:
                            // These are the same three tests as the default rule. The consonant
                            // test also appends 'X' before the dot, and the danda itself always
                            // becomes '.'.
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                            (word.charAt(i-1)&0x7F)==48 || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&  
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95)) &&
                                            word.charAt(i-1)>'\u0b00'
                                            && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                                    retStr.append('X');
                            }
                            retStr.append('.');
                            break;

                            // digits
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48 || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            word.charAt(i-1)>'\u0980' && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95) ) &&
                                            word.charAt(i-1)>'\u0b00' && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');

                            }    
                            retStr.append((char)(tmp-54));
                            break;

                    case 112:
                            // Gurmukhi tippi
                            if(word.charAt(i)=='\u0a70')
                            {
                                    if(i+1<len && (word.charAt(i+1)&0x7F)>=42
                                                    && (word.charAt(i+1)&0x7F)<=46)
                                    {
                                            retStr.append('m');
                                    }
                                    else
                                            retStr.append('n');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21
                                            && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 &&
                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                            word.charAt(i-1)>'\u0b00'
                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 113:
                            // Gurmukhi addak
                            if(word.charAt(i)=='\u0a71')
                            {
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48
                                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21
                                            &&(word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88
                                            && (word.charAt(i-1)&0x7F)<=95) ) 
                                            && word.charAt(i-1)>'\u0b00' 
                                            && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                            // Malayalam chillu letters
                    case 122:
                    case 123:
                            if(word.charAt(i)=='\u0d7a' || word.charAt(i)=='\u0d7b')
                            {
                                    retStr.append('n');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48
                                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && word.charAt(i-1)
                                            >'\u0980' && word.charAt(i-1)
                                            <'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && 
                                            (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && 
                                                            (word.charAt(i-1)&0x7F)<=95) 
                                            ) && word.charAt(i-1)>'\u0b00' && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 124:
                            if(word.charAt(i)=='\u0d7c')
                            {
                                    retStr.append('r');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || (word.charAt(i-1)&0x7F)==48 
                                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 && 
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21
                                            && (word.charAt(i-1)&0x7F)<=57) ||
                                            ((word.charAt(i-1)&0x7F)>=88 && (word.charAt(i-1)&0x7F)<=95) ) 
                                            && word.charAt(i-1)>'\u0b00'
                                            && word.charAt(i-1)<'\u0d80'
                            )
                            {
                                    retStr.append('a');
                            }
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 125:
                            if(word.charAt(i)=='\u0d7d')
                            {
                                    retStr.append('l');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 
                                            && ((word.charAt(i-1)&0x7F)==47 
                                            || (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 
                                            && word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 
                                            && (word.charAt(i-1)&0x7F)<=57) 
                                            || ((word.charAt(i-1)&0x7F)>=88 
                                                            && (word.charAt(i-1)&0x7F)<=95) 
                                                            ) && word.charAt(i-1)>'\u0b00' 
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 126:
                            if(word.charAt(i)=='\u0d7e')
                            {
                                    retStr.append('l');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                                            (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 
                                            && (word.charAt(i-1)&0x7F)<=57) || 
                                            ((word.charAt(i-1)&0x7F)>=88 &&    
                                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                                            word.charAt(i-1)>'\u0b00'
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                    case 127:
                            if(word.charAt(i)=='\u0d7f')
                            {
                                    retStr.append('k');
                                    break;
                            }
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                                            (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && 
                                            (word.charAt(i-1)&0x7F)<=57) || 
                                            ((word.charAt(i-1)&0x7F)>=88 && 
                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                                            word.charAt(i-1)>'\u0b00'
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;

                            // all other characters are copied unchanged
                    default:
                            if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            ((word.charAt(i-1)&0x7F)==47 || 
                                                            (word.charAt(i-1)&0x7F)==48
                                            || (word.charAt(i-1)&0x7F)==53)
                            )
                            {
                                    retStr.append('a');
                            }    
                            else if(i>2 && (word.charAt(i-2)&0x7F)==77 &&
                                            word.charAt(i-1)>'\u0980'
                                            && word.charAt(i-1)<'\u09ff' 
                            )
                            {
                                    retStr.append('a');
                            }
                            else if(i>=1 && (((word.charAt(i-1)&0x7F)>=21 && 
                                            (word.charAt(i-1)&0x7F)<=57) || 
                                            ((word.charAt(i-1)&0x7F)>=88 && 
                                            (word.charAt(i-1)&0x7F)<=95)) &&
                                                            word.charAt(i-1)>'\u0b00'
                                                            && word.charAt(i-1)<'\u0d80'
                            )
                                    retStr.append('a');

                            // The character stays in its own script. The flag is cleared so the
                            // next consonant does not add an 'a'.
                            retStr.append(word.charAt(i));
                            consonantSequence = false;
                            break;                                
                    }
            }

            // a lone consonant keeps its inherent 'a'
            if(len ==1 && 
                            ((((int)word.charAt(0)&0x7F )> 21 &&
                                            ((int)word.charAt(0)&0x7F )< 57) ||
                            (((int)word.charAt(0)&0x7F)> 88 &&
                                            ((int)word.charAt(0)&0x7F) < 95 ))
            )
            {    
                    retStr.append('a');
            }
            // These repeat the default tests for the end of the word. The len>1 and len>2 guards
            // keep a one-character word from getting a second 'a' after the rule above. A Bengali
            // word ending in YA never gets here, because that case returns early.
            if(len>2 && (word.charAt(len-2)&0x7F)==77 
                            && ((word.charAt(len-1)&0x7F)==47 
                                            || (word.charAt(len-1)&0x7F)==48
                            || (word.charAt(len-1)&0x7F)==53)
            )
            {
                    retStr.append('a');
            }           
            else if(len>2 && (word.charAt(len-2)&0x7F)==77 && 
                            word.charAt(len-1)>'\u0980'
                            && word.charAt(len-1)<'\u09ff' 
            )
            {
                    retStr.append('a');
            }
            else if(len>1 && (((word.charAt(len-1)&0x7F)>=21
                            && (word.charAt(len-1)&0x7F)<=57) ||
                            ((word.charAt(len-1)&0x7F)>=88 && 
                                            (word.charAt(len-1)&0x7F)<=95)) &&
                                            word.charAt(len-1)>'\u0b00'
                                            && word.charAt(len-1)<'\u0d80'
            )
                    retStr.append('a');

            return retStr.toString();
    }
    
    
     /** This method converts the Indic characters of a string into Latin letters,
      * leaving all other characters as they are
      * @param hindiStr String word to be transliterated from Indic characters to English
      * @return String the transliterated word
      */
    String reverseTranslateSingle(String hindiStr) {
        StringBuffer reversed = new StringBuffer();
        int currentChar = 0;
        // Each pass consumes at least one character in one of the inner loops, so the loop ends.
        while (currentChar < hindiStr.length()) {
            StringBuffer temp = new StringBuffer();
            while (currentChar < hindiStr.length()
                    && hindiStr.charAt(currentChar) >= '\u0900'
                    && hindiStr.charAt(currentChar) <= '\u0d7f') {
                temp.append(hindiStr.charAt(currentChar++));
            }
            if (!temp.equals("")) {
                // Runs are cut at any character outside that range, so the word-start and word-end
                // rules treat a space or punctuation mark as a word boundary.
                reversed.append(getUnicode2EnglishSingle(temp.toString()));
            }
            while (currentChar < hindiStr.length() && 
                    ! (hindiStr.charAt(currentChar)>= '\u0900'
                    && hindiStr.charAt(currentChar) <= '\u0d7f'))  {
                reversed.append(hindiStr.charAt(currentChar++));
            }
        }
        return reversed.toString();
    }
    
}
