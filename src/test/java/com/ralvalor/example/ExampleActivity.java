/*
 * Makes, in onCreate, the SDK calls a host app would make, against the server whose base URL
 * arrives in the "server" intent extra. Each call's result goes into a package-visible field and
 * is appended as one line to the output TextView, and ExampleRun reads those fields. initKeypad
 * and getTransWords return before onCreate ends. validateKey and getLocalizedText answer through
 * listeners, which may run later, so validation and localized can still be null when onCreate
 * returns.
 */
package com.ralvalor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.localization.LocalizationHashmapListener;
import com.ralvalor.manager.RevSDK;
import com.ralvalor.manager.ValidationCompleteListener;
import com.ralvalor.transliteration.RevTransliteration;

import java.util.Arrays;
import java.util.HashMap;

/** Example host app: only what an app does with the SDK. Server base URL from the "server" extra. */
public class ExampleActivity extends Activity {
    static final String KEY = "demo-key";
    TextView output;
    /**
     * Each field stays null until its call has answered; ExampleRun waits on validation and
     * localized.
     */
    String validation, keypad, candidates, localized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serverUrl = getIntent().getStringExtra("server");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // This RevEditText is the field the keypad from step 2 works on.
        layout.addView(new RevEditText(this));
        output = new TextView(this);
        layout.addView(output);
        setContentView(layout);

        // 1. validate the key against the licence server and show its answer
        RevSDK.validateKey(this, serverUrl, KEY, getPackageName(), new ValidationCompleteListener() {
            @Override
            public void onValiodationComplete(int responseCode, String rootcause) {
                validation = "status " + responseCode + ", \"" + rootcause + "\"";
                show("validateKey -> " + validation);
            }
        });
        // 2. arm the keypad on the RevEditText: English (20) needs no licence
        keypad = String.valueOf(RevSDK.initKeypad(this, 20));
        show("initKeypad(20) -> " + keypad);
        // 3. offline candidates for a roman word, Hindi (0): its data download is behind the licence
        candidates = Arrays.toString(new RevTransliteration(this).getTransWords("kam", 0, 1, 1, 5));
        show("getTransWords(kam) -> " + candidates);
        // 4. localize a string, English (20) into Hindi (0)
        RevSDK.getLocalizedText(this, serverUrl, KEY, getPackageName(), new String[] {"Welcome"}, 1, 0, 20,
                new LocalizationHashmapListener() {
                    @Override
                    public void onResult(int status, String message, HashMap<String, String> results) {
                        localized = status + " " + results;
                        show("getLocalizedText(Welcome) -> " + localized);
                    }
                });
    }

    /**
     * Lines are appended in the order the answers arrive, which for the two listener calls can
     * differ from the order of the calls.
     */
    private void show(String line) {
        output.append(line + "\n");
    }
}
