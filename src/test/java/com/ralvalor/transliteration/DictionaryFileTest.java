package com.ralvalor.transliteration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryFileTest {
    @Test
    public void readDictBuildsTheWordTrie() {
        // कम, कमल, कमला, राम as codes from U+0900
        byte[] dict = {0x02, 0x15, 0x01, (byte) 0xae, 0x01, (byte) 0xb2, 0x01, (byte) 0xbe, 0x00, 0x30, 0x01, 0x3e, 0x01, (byte) 0xae};
        dataResource data = new dataResource();
        data.readDict(new ByteArrayInputStream(dict));
        assertNotNull(data.triD.searchofNode("\u0015\u002e\u0032", data.triD.root));
        assertNull(data.triD.searchofNode("\u0030\u0015", data.triD.root));
    }
}
