package com.ralvalor.transliteration;

    class TransLitration
    {
        private byte LangCode = -1;
        private char LangContext = 0x0900;

        private String GetResultWithLang(String str, String str1)
        {
            StringBuilder temp = new StringBuilder();
            if (str == null)
                return str;

            switch(LangCode)
            {
                case 0:
                case 18:
                case 16:
                case 15:
                case 14:
                case 13:
                case 12:
                case 11:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char) (40 + LangContext));
                                break;
                            case '\u0002':
                                if (i < str.length() - 1)
                                {
                                    if (isHindiVowels(str.charAt(i + 1)))
                                    {
                                        temp.append((char) (40 + LangContext));
                                        temp.append((char) (56 + str.charAt(i + 1) + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char) (str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char) (str.charAt(i) + LangContext));
                                }
                                break;
                            case '_':
                                temp.append((char) (47 + LangContext));
                                break;
                            case '|':
                                break;
                            case '3':
                            case '4':
                                temp.append((char) (50 + LangContext));
                                break;
                            case 'F':
                                temp.append((char) (71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char) (72 + LangContext));
                                break;
                            case 'J':
                                temp.append((char) (75 + LangContext));
                                break;
                            case '}':
                                break;
                            case '\u000e':
                                temp.append((char) (15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char) (19 + LangContext));
                                break;
                            case '1':
                                temp.append((char) (48 + LangContext));
                                break;
                            case '\f':
                                break;
                            default:
                                temp.append((char) (str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char) (40 + LangContext));
                                break;
                            case '[':
                                temp.append((char) (28 + LangContext));
                                break;
                            case '_':
                                temp.append((char) (47 + LangContext));
                                break;
                            case '|':
                                break;
                            case '4':
                                temp.append((char) (51 + LangContext));
                                break;
                            case 'F':
                                temp.append((char) (71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char) (72 + LangContext));
                                break;
                            case 'J':
                                temp.append((char) (75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char) (23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char) (22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char) (21 + LangContext));
                                break;
                            case '^':
                                temp.append((char) (43 + LangContext));
                                break;
                            case ']':
                                temp.append((char) (34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char) (33 + LangContext));
                                break;
                            case '}':
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char) (15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char) (19 + LangContext));
                                break;
                            case '<':
                                break;
                            case '\u0011':
                                temp.append((char) (20 + LangContext));
                                break;
                            case 'I':
                                temp.append((char) (76 + LangContext));
                                break;
                            case '1':
                                temp.append((char) (48 + LangContext));
                                break;
                            case '\f':
                                break;
                            default:
                                temp.append((char) (str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '(':
                            case '#':
                                if(i > 0 && i < str.length()-2)
                                {
                                    if(str.charAt(i+1) == 'M' &&(str.charAt(i+2) == '8' || str.charAt(i+2) == '%' || (str.charAt(i+2) > 25 &&  str.charAt(i+2) < 41)))
                                    {
                                        temp.append((char)(2 + LangContext));
                                        i++;
                                    }else
                                        temp.append((char)(str.charAt(i)+LangContext));
                                }else
                                    temp.append((char)(str.charAt(i)+LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '/':
                                if(i > 0 && str.charAt(i-1) != 77)
                                {
                                    if(str.charAt(i-1) == 6 || str.charAt(i-1) == 62)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 62)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(6 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 65)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(9 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 66)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(10 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 70 || str.charAt(i+1) == 71 )
                                            {
                                                temp.append((char)(15 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 75 )
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(19 + LangContext));
                                                i++;
                                            }else
                                                temp.append((char)(str.charAt(i)+LangContext));
                                        }else
                                            temp.append((char)(7 + LangContext));
                                    }
                                    else if(str.charAt(i-1) == 8 || str.charAt(i-1) == 64 || str.charAt(i-1) == 7 || str.charAt(i-1) == 63)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 62)
                                            {
                                                temp.append((char)(6 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 65)
                                            {
                                                temp.append((char)(9 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 66)
                                            {
                                                temp.append((char)(10 + LangContext));
                                                i++;
                                            }else
                                                temp.append((char)(str.charAt(i)+LangContext));
                                        }else
                                            temp.append((char)(5 + LangContext));

                                    }

                                    else if(str.charAt(i-1) == 9 || str.charAt(i-1) == 10 || str.charAt(i-1) == 19
                                            || str.charAt(i-1) == 65 || str.charAt(i-1) == 66
                                            || str.charAt(i-1) == 74 || str.charAt(i-1) == 75)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 62)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                temp.append((char)(6 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }else
                                                temp.append((char)(str.charAt(i)+LangContext));

                                        }else
                                            temp.append((char)(5 + LangContext));

                                    }

                                    else if(str.charAt(i-1) == 14 || str.charAt(i-1) == 71 || str.charAt(i-1) == 15 || str.charAt(i-1) == 70)
                                    {
                                        if(i<str.length()-1 && isHindiMatra(str.charAt(i+1)))
                                        {
                                            if(str.charAt(i+1) == 63)
                                            {
                                                temp.append((char)(7 + LangContext));
                                                i++;
                                            }else if(str.charAt(i+1) == 64)
                                            {
                                                temp.append((char)(8 + LangContext));
                                                i++;
                                            }
                                            else
                                                temp.append((char)(str.charAt(i)+LangContext));

                                        }else
                                            temp.append((char)(5 + LangContext));

                                    }

                                    else
                                        temp.append((char)(str.charAt(i)+LangContext));

                                }else
                                    temp.append((char)(str.charAt(i)+LangContext));

                                break;
                            case '7':
                                temp.append((char)(54 + LangContext));
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(72 + LangContext));
                                break;
                            case 'I':
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case '}':
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\f':
                                break;
                            case 'C':
                            case '\u000b':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\u0005':
                                if ((i == 0) && str1.startsWith("o"))
                                {
                                    temp.append((char)(19 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0003':
                                temp.append((char)(57 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                                if ((temp.length() > 0) && (temp.charAt(temp.length() - 1) != 77 + LangContext))
                                {
                                    temp.append((char)(77 + LangContext));
                                }
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '}':
                                if ((i == 0) || ((temp.length() > 0) && (temp.charAt(temp.length() - 1) == 77 + LangContext)))
                                {
                                    i++;
                                }
                                else
                                {
                                    temp.append((char)(77 + LangContext));
                                }
                                break;
                            case ':':
                            case '<':
                            case 'I':
                            case '|':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '[':
                            case '\u001c':
                            {
                                if (i == str.length() - 2)
                                {
                                    if((str.charAt(i + 1) == 77) && ((str1.charAt(str1.length() - 1) == 's') || (str1.endsWith("se")) || (str1.charAt(str1.length() - 1) == 'z') || (str1.endsWith("ze"))))
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(28 + LangContext));
                                    }
                                }
                                else if (i == str.length() - 1)
                                {
                                    if((str1.charAt(str1.length() - 1) == 's') || (str1.endsWith("se")) || (str1.charAt(str1.length() - 1) == 'z') || (str1.endsWith("ze")))
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(28 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(28 + LangContext));
                                }
                                break;
                            }
                            case '#':
                                if ((i == str.length() - 1) && (str1.length() > 2) && str1.endsWith("nn"))
                                {
                                    temp.append((char)(122 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(35 + LangContext));
                                }
                                break;
                            case '(':
                                if (i == str.length() - 1)
                                {
                                    if ((str1.charAt(str1.length() - 1) == 'n'))
                                    {
                                        if ((str1.length() >= 2) &&  (str1.charAt(str1.length() - 2) == 'n'))
                                        {
                                            temp.append((char)(122 + LangContext));
                                        }
                                        else
                                        {
                                            temp.append((char)(123 + LangContext));
                                        }
                                    }
                                    else
                                    {
                                        temp.append((char)(40 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(40 + LangContext));
                                }
                                break;
                            case '.':
                                if (i == str.length() - 1)
                                {
                                    if((str1.length() > 1) && (str1.charAt(str1.length() - 1) != 'a'))
                                    {
                                        temp.append((char)(2 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '0':
                                if ((i == str.length() - 1) && (str1.length() > 2) && str1.endsWith("rr"))
                                {
                                    temp.append((char)(124 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(48 + LangContext));
                                }
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char)(33 + LangContext));
                                break;
                            case '6':
                                temp.append((char)(55 + LangContext));
                                break;
                            case '2':
                            case '3':
                                if ((i == str.length() - 1) && (str1.charAt(str1.length() - 1) == 'l'))
                                {
                                    if ((str1.length() >= 2) && (str1.charAt(str1.length() - 2) == 'l'))
                                    {
                                        temp.append((char)(126 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(125 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0001':
                                temp.append((char)(2 + LangContext));
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0007':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0006':

                                if (i > 0) //matra
                                {
                                    if((i == str.length() - 1) && str1.endsWith("ua"))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\r':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(14 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(15 + LangContext));
                                    }
                                }
                                break;
                            case '\u000f':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(14 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(15 + LangContext));
                                    }
                                }
                                break;
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;

                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;

                                    }

                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u001f':
                                if ((i > 0 && (str.charAt(i - 1) == 77 || str.charAt(i - 1) == 12 || str.charAt(i - 1) == 125)) || (i < str.length() - 1 && (str.charAt(i + 1) == 77 || str.charAt(i + 1) == 12 || str.charAt(i + 1) == 125)))
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(49 + LangContext));
                                    temp.append((char)(77 + LangContext));
                                    temp.append((char)(49 + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 4:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case ':':
                            case '<':
                            case 'I':
                            case '|':
                                break;
                            case '[':
                            case '\u001d':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '6':
                                temp.append((char)(55 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'Z':
                            case 'Y':
                            case 'X':
                            case '\u0016':
                            case '\u0017':
                            case '\u0018':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                            case '+':
                            case ',':
                            case '-':
                                temp.append((char)(42 + LangContext));
                                break;
                            case ']':
                            case '\\':
                            case ' ':
                            case '!':
                            case '"':
                                temp.append((char)(31 + LangContext));
                                break;
                            case '\u001b':
                                temp.append((char)(26 + LangContext));
                                break;
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '\'':
                            case '&':
                            case '%':
                                temp.append((char)(36 + LangContext));
                                break;
                            case '(':
                                if (str.length() == i + 1)
                                {
                                    temp.append((char)(41 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(40 + LangContext));
                                }
                                break;
                            case 'C':
                            case '\u000b':
                                temp.append((char)(48 + LangContext));
                                temp.append((char)(63 + LangContext));
                                break;
                            case '\u0001':
                            case '\u0002':
                                if (str.length() == i + 1) //if end
                                {
                                    temp.append((char)(25 + LangContext));
                                    temp.append((char)(77 + LangContext));
                                }
                                else
                                {
                                    switch (str.charAt(i + 1))
                                    {
                                        case '\u0015':
                                        case '\u0016':
                                        case '\u0017':
                                        case '\u0018':
                                            temp.append((char)(25 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001a':
                                        case '\u001b':
                                        case '\u001c':
                                        case '\u001d':
                                            temp.append((char)(30 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001f':
                                        case ' ':
                                        case '!':
                                        case '"':
                                            temp.append((char)(35 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '*':
                                        case '+':
                                        case ',':
                                        case '-':
                                            temp.append((char)(46 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        default:
                                            temp.append((char)(40 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                    }
                                }
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0006':
                                if (i > 0) //matra
                                {
                                    if ((i == str.length() - 1) && (str1.endsWith("ua")))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0007':
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u000f':
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;
                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 5:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                            case '<':
                            case '|':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '4':
                                temp.append((char)(51 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'I':
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char)(33 + LangContext));
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '.':
                            case '(':
                            case '#':
                                if (i > 0 && str.charAt(i - 1) != 77)
                                {
                                    if (i < str.length() - 1 && str.charAt(i + 1) == 77)
                                    {   //for half consonent
                                        temp.append((char)(2 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0011':
                                temp.append((char)(6 + LangContext));
                                break;
                            case '\u000f':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if ((str1.startsWith("ex") || str1.startsWith("x")) && (i < str.length() - 3) && (str.charAt(i + 1) == 21) && (str.charAt(i + 2) == 'M') && (str.charAt(i + 3) == '8'))
                                    {   // leading "x": vowel, consonant, halant, nukta
                                        temp.append((char)(14 + LangContext));
                                        temp.append((char)(21 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        temp.append((char)(56 + LangContext));
                                        i += 3;
                                    }
                                    else if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(5 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(14 + LangContext));
                                    }
                                }
                                break;
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    if ((str1.startsWith("ex") || str1.startsWith("x")) && (i < str.length() - 3) && (str.charAt(i + 1) == 21) && (str.charAt(i + 2) == 'M') && (str.charAt(i + 3) == '8'))
                                    {   // leading "x": vowel, consonant, halant, nukta
                                        temp.append((char)(14 + LangContext));
                                        temp.append((char)(21 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        temp.append((char)(56 + LangContext));
                                        i += 3;
                                    }
                                    else if (str1.startsWith("a"))
                                    {
                                        temp.append((char)(5 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(16 + LangContext));
                                    }
                                }
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    if ((str1.startsWith("ex") || str1.startsWith("x")) && (i < str.length() - 3) && (str.charAt(i + 1) == 21) && (str.charAt(i + 2) == 'M') && (str.charAt(i + 3) == '8'))
                                    {   // leading "x": vowel, consonant, halant, nukta
                                        temp.append((char)(14 + LangContext));
                                        temp.append((char)(21 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        temp.append((char)(56 + LangContext));
                                        i += 3;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                break;
                            case '\u0006':
                                if (i > 0) //matra
                                {
                                    if ((i == str.length() - 1) && (str1.endsWith("ua")))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    if ((i < str.length() - 1) && ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b')))
                                    {
                                        temp.append((char)(16 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }

                                break;
                            case '\u001c':
                                if (i == str.length() - 2)
                                {   //for nukta with S
                                    if((str.charAt(i + 1) == 77) && ((str1.charAt(str1.length() - 1) == 's')))
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else if (i == str.length() - 1)
                                {
                                    if(str1.charAt(str1.length() - 1) == 's')
                                    {
                                        temp.append((char)(56 + LangContext));
                                        temp.append((char)(77 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;
                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '\u0007':
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }

                                break;
                            case '\t':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(53 + LangContext));
                                    temp.append((char)(65 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0002':
                                if (i < str.length() - 1)
                                {
                                    if (isHindiVowels(str.charAt(i + 1)))
                                    {
                                        temp.append((char)(40 + LangContext));
                                        temp.append((char)(56 + str.charAt(i + 1) + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '6':
                                if ((i == str.length() - 2) && (str.charAt(str.length() - 1) == '('))
                                {
                                    if (str1.endsWith("shion") || str1.endsWith("tion"))
                                    {
                                        temp.append((char)(55 + LangContext));
                                        temp.append((char)(40 + LangContext));
                                        i++;

                                    }
                                    else
                                    {
                                        temp.append((char)(54 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(54 + LangContext));
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 6:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                            case 'I':
                            case '|':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '4':
                                temp.append((char)(51 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case ']':
                                temp.append((char)(34 + LangContext));
                                break;
                            case '\\':
                                temp.append((char)(33 + LangContext));
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0001':
                                temp.append((char)(2 + LangContext));
                                break;
                            case '.':
                            case '(':
                            case '#':
                                if (i > 0 && str.charAt(i - 1) != 77)
                                {
                                    if (i < str.length() - 1 && str.charAt(i + 1) == 77)
                                    {   //for half consonent
                                        temp.append((char)(2 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '\u000f':
                            case '\u0010':
                                if (i > 0) //independent vowel
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(71 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(5 + LangContext));
                                }
                                break;
                            case '\u0005':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0006':
                                if (i > 0) //matra
                                {
                                    if ((i == str.length() - 1) && (str1.endsWith("ua")))
                                    {
                                        temp.append((char)(53 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(47 + LangContext));
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    if ((i < str.length() - 1) && ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b')))
                                    {
                                        temp.append((char)(16 + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                break;
                            case '@':
                                if ((i == str.length() - 1) && (!str1.endsWith("ee")))
                                {
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case 'G':
                                temp.append((char)(str.charAt(i) - 1 + LangContext));
                                break;
                            case '>':
                                if (i < str.length() - 1)
                                {
                                    if ((str.charAt(i + 1) == '\u0007') || (str.charAt(i + 1) == '\b'))
                                    {
                                        temp.append((char)(72 + LangContext));
                                        i++;

                                    }
                                    else if (str.charAt(i + 1) == '\t')
                                    {
                                        temp.append((char)(76 + LangContext));
                                        i++;

                                    }
                                    else
                                    {
                                        temp.append((char)(62 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(62 + LangContext));
                                }
                                break;
                            case '\u0007':
                            case '\b':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(63 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\t':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(53 + LangContext));
                                    temp.append((char)(65 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\u0013':
                                if (i > 0) //matra
                                {
                                    temp.append((char)(47 + LangContext));
                                    temp.append((char)(75 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '6':
                                if ((i == str.length() - 2) && (str.charAt(str.length() - 1) == '('))
                                {
                                    if (str1.endsWith("shion") || str1.endsWith("tion"))
                                    {
                                        temp.append((char)(55 + LangContext));
                                        temp.append((char)(40 + LangContext));
                                        i++;

                                    }
                                    else
                                    {
                                        temp.append((char)(54 + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(54 + LangContext));
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 7:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case ':':
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '/':
                                temp.append((char)(95 + LangContext));
                                break;
                            case '|':
                                break;
                            case '4':
                                temp.append((char)(51 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(77 + LangContext));
                                temp.append((char)(47 + LangContext));
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'I':
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '}':
                                temp.append((char)(77 + LangContext));
                                break;
                            case '\u001c':
                                temp.append((char)(47 + LangContext));
                                break;
                            case '\r':
                                temp.append((char)(6 + LangContext));
                                break;
                            case '\u000e':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\f':
                                temp.append((char) 8204);   //\u200C
                                break;
                            case '\u0001':
                                temp.append((char)(2 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 8:
                case 17:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                            case 'J':
                            case '}':
                            case 'I':
                            case ':':
                                break;

                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case 'F':
                            case 'H':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'E':
                                if (i <= 2 || str.charAt(i - 2) != 'M' || str.charAt(i - 1) != '/')
                                {
                                    temp.append((char)(77 + LangContext));
                                    temp.append((char)(47 + LangContext));
                                }
                                temp.append((char)(62 + LangContext));
                                break;
                            case 'K':
                                temp.append((char)(75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '|':
                                temp.append((char)(62 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '/':
                                if (i == 0)
                                {
                                    temp.append((char)(47 + LangContext));
                                }
                                else
                                {
                                    if (str.charAt(i - 1) == 'M')
                                    {
                                        temp.append((char)(47 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(95 + LangContext));
                                    }
                                }
                                break;
                            case '5':
                                if(str.length() == 1) {
                                    temp.append((char) (44 + LangContext));
                                    break;
                                }
                                if(i==0) {
                                    char cur=0;
                                    if(str.charAt(1)=='M') {
                                        if (str.length() <= 3 || str.charAt(2)!='9') {
                                            temp.append((char) (45 + LangContext));
                                            break;
                                        }
                                        else
                                        {
                                            temp.append((char)(57 + LangContext));
                                            temp.append((char)(75 + LangContext));
                                            cur=str.charAt(3);
                                            i+=2;
                                        }
                                    }
                                    else if (str.charAt(1) == 'E')
                                    {
                                        temp.append((char)(57 + LangContext));
                                        temp.append((char)(1 + LangContext));
                                        i++;
                                    }else {
                                        temp.append((char) (19 + LangContext));
                                        cur = str.charAt(1);
                                    }
                                    if(cur=='>')
                                    {
                                        i++;
                                        temp.append((char)(6 + LangContext));
                                    }else if(cur=='?')
                                    {
                                        i++;
                                        temp.append((char)(7 + LangContext));
                                    }else if(cur=='@')
                                    {
                                        i++;
                                        temp.append((char)(7 + LangContext));
                                    }else if(cur=='A')
                                        i++;
                                    else if(cur=='B')
                                        i++;
                                    else if(cur=='E')
                                    {
                                        i++;
                                        temp.append((char)(5 + LangContext));
                                    }else if(cur=='G')
                                    {
                                        i++;
                                        temp.append((char)(15 + LangContext));
                                    }else if(cur=='H')
                                    {
                                        i++;
                                        temp.append((char)(16 + LangContext));
                                    }else if(cur=='I')
                                    {
                                        i++;
                                        temp.append((char)(6 + LangContext));
                                        temp.append((char)(1 + LangContext));
                                    }else if(cur=='K')
                                    {
                                        i++;
                                        temp.append((char)(19 + LangContext));
                                    }else if(cur=='L')
                                    {
                                        i++;
                                        temp.append((char)(20 + LangContext));
                                    }

                                }else {
                                    temp.append((char) (44 + LangContext));
                                }
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case '\u0002':
                                if (str.length() == i + 1) //if end
                                {
                                    temp.append((char)(2 + LangContext));
                                }
                                else
                                {
                                    switch (str.charAt(i + 1))
                                    {
                                        case '\u0015':
                                        case '\u0016':
                                        case '\u0017':
                                        case '\u0018':
                                            temp.append((char)(25 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001a':
                                        case '\u001b':
                                        case '\u001c':
                                        case '\u001d':
                                            temp.append((char)(30 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001f':
                                        case ' ':
                                        case '!':
                                        case '"':
                                            temp.append((char)(35 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '*':
                                        case '+':
                                        case ',':
                                        case '-':
                                            temp.append((char)(46 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        default:
                                            temp.append((char)(40 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                    }
                                }
                                break;

                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 9:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                            case 'J':
                            case '}':
                            case 'I':
                            case ':':
                                break;

                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case 'F':
                            case 'H':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'K':
                                temp.append((char)(75 + LangContext));
                                break;
                            case 'Z':
                                temp.append((char)(23 + LangContext));
                                break;
                            case 'Y':
                                temp.append((char)(22 + LangContext));
                                break;
                            case 'X':
                                temp.append((char)(21 + LangContext));
                                break;
                            case '^':
                                temp.append((char)(43 + LangContext));
                                break;
                            case '|':
                                temp.append((char)(62 + LangContext));
                                break;
                            case '[':
                                temp.append((char)(28 + LangContext));
                                break;
                            case '\u000e':
                            case '\r':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case '\u0011':
                                temp.append((char)(5 + LangContext));
                                break;
                            case '0':
                                temp.append((char)(112 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(112 + LangContext));
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case '5':
                                if (i > 2 && str.charAt(i - 1) == 'M' && str.charAt(i - 2) != '0' && str.charAt(i - 2) != 'p')
                                {
                                    temp.append((char)(44 + LangContext));
                                }
                                else
                                {
                                    temp.append((char)(113 + LangContext));
                                }
                                break;
                            case '\u0002':

                                if (str.length() == i + 1) //if end
                                {
                                    temp.append((char)(2 + LangContext));
                                }
                                else
                                {
                                    switch (str.charAt(i + 1))
                                    {
                                        case '\u0015':
                                        case '\u0016':
                                        case '\u0017':
                                        case '\u0018':
                                            temp.append((char)(25 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001a':
                                        case '\u001b':
                                        case '\u001c':
                                        case '\u001d':
                                            temp.append((char)(30 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '\u001f':
                                        case ' ':
                                        case '!':
                                        case '"':
                                            temp.append((char)(35 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        case '*':
                                        case '+':
                                        case ',':
                                        case '-':
                                            temp.append((char)(46 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                        default:
                                            temp.append((char)(40 + LangContext));
                                            temp.append((char)(77 + LangContext));
                                            break;
                                    }
                                }
                                break;
                            case 'E':
                                if (i <= 2 || str.charAt(i - 2) != 'M' || str.charAt(i - 1) != '/')
                                {
                                    temp.append((char)(77 + LangContext));
                                    temp.append((char)(47 + LangContext));
                                }
                                temp.append((char)(62 + LangContext));
                                break;

                            case '/':
                                if (i == 0)
                                {
                                    temp.append((char)(95 + LangContext));
                                }
                                else
                                {
                                    if (str.charAt(i - 1) == 'M')
                                    {
                                        temp.append((char)(47 + LangContext));
                                    }
                                    else
                                    {
                                        temp.append((char)(95 + LangContext));
                                    }
                                }
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 10:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\f':
                            case ':':
                            case '|':
                            case '}':
                                break;
                            case '\u000e':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                case 19:
                    for (int i = 0; i < str.length(); i++)
                    {
                        switch (str.charAt(i))
                        {
                            case '\u0002':
                                if (i < str.length() - 1)
                                {
                                    if (isHindiVowels(str.charAt(i + 1)))
                                    {
                                        temp.append((char)(40 + LangContext));
                                        temp.append((char)(56 + str.charAt(i + 1) + LangContext));
                                        i++;
                                    }
                                    else
                                    {
                                        temp.append((char)(str.charAt(i) + LangContext));
                                    }
                                }
                                else
                                {
                                    temp.append((char)(str.charAt(i) + LangContext));
                                }
                                break;
                            case '\f':
                            case ':':
                            case '}':
                                break;
                            case '\u000e':
                                temp.append((char)(15 + LangContext));
                                break;
                            case '\u0012':
                                temp.append((char)(19 + LangContext));
                                break;
                            case ')':
                                temp.append((char)(40 + LangContext));
                                break;
                            case '1':
                                temp.append((char)(48 + LangContext));
                                break;
                            case '3':
                            case '4':
                                temp.append((char)(50 + LangContext));
                                break;
                            case 'E':
                                temp.append((char)(72 + LangContext));
                                break;
                            case 'F':
                                temp.append((char)(71 + LangContext));
                                break;
                            case 'J':
                                temp.append((char)(75 + LangContext));
                                break;
                            case '_':
                                temp.append((char)(47 + LangContext));
                                break;
                            default:
                                temp.append((char)(str.charAt(i) + LangContext));
                                break;
                        }
                    }
                    break;
                default:
                    for (int i = 0; i < str.length(); i++)
                    {
                        temp.append((char)(str.charAt(i) + 2304));
                    }
                    break;
            }
            if (str1.length() > 0)
            {
            	if(str1.charAt(str1.length() - 1) != (char)'a'){
            		if(temp.length() >= 1 && ((LangCode == 4) || (LangCode == 3) || (LangCode == 6) || (LangCode == 5)) && (((int)temp.charAt(temp.length() - 1) & 0x007F) < 58 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 21 || ((int)temp.charAt(temp.length() - 1) & 0x007F) < 96 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 88 || ((int)temp.charAt(temp.length() - 1) & 0x007F) == 60))
            		{
            			temp.append((char)(77 + LangContext));//halant
            		}
            	}else {
            		if ((temp.length() > 2) && (LangCode != 4) && (LangCode != 3) && (LangCode != 6) && (LangCode != 5) && (((int)temp.charAt(temp.length() - 1) & 0x007F) < 58 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 21 || ((int)temp.charAt(temp.length() - 1) & 0x007F) < 96 && ((int)temp.charAt(temp.length() - 1) & 0x007F) >= 88 || ((int)temp.charAt(temp.length() - 1) & 0x007F) == 60) && ((int)temp.charAt(temp.length() - 2) & 0x007F) != 77 )
                    {
                        temp.append((char)(62 + LangContext));
                    }
            	}
            	
            }
            if(LangCode == 2) {
                // Gurmukhi: rewrite consonant + virama + consonant sequences
                StringBuilder punStr = new StringBuilder();
                int len = temp.length();
                for (int i = 0; i <temp.length(); i++) {
                    if(i<temp.length()-2) {
                        if (temp.charAt(i + 1) == 2637) {
                            if(temp.charAt(i) ==temp.charAt(i+2)){
                                punStr.append('ੱ');
                                punStr.append(temp.charAt(i));
                                i+=2;
                            }else if(temp.charAt(i+2) == 2607) {
                                if((i+3 < len )&& isHindiMatra(temp.charAt(i+3))) {
                                    punStr.append(temp.charAt(i));
                                    punStr.append('ਿ');
                                    punStr.append((char) (temp.charAt(i + 3) - 56));
                                    i+=3;
                                }else{
                                    punStr.append(temp.charAt(i));
                                    punStr.append('ਿ');
                                    punStr.append('ਆ');
                                    i+=2;
                                }
                            }else {
                                punStr.append(temp.charAt(i));
                                punStr.append(temp.charAt(i+2));
                                i+=2;
                            }

                        } else {
                            punStr.append(temp.charAt(i));
                        }
                    }else {
                        punStr.append(temp.charAt(i));
                    }

                }
                return punStr.toString();
            }
            return temp.toString();

        }



    }
