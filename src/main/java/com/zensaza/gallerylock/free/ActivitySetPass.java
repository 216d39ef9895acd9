/*
 * Collects a four-digit pass twice and stores it through ShareUntil when both entries match. Digit
 * keys feed checkPass, which fills pass1 first and then pass2. setTextPass shows the current entry
 * across four slots. A mismatch clears only the confirmation so the first entry stands, while
 * reset clears both.
 */
package com.zensaza.gallerylock.free;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaza.gallerylock.free.until.ShareUntil;

public class ActivitySetPass extends AppCompatActivity implements View.OnClickListener {
    private TextView tvPass[] = new TextView[4], tvConfirm;
    private int idNumber[] = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4
            , R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
    private String pass1 = "", pass2 = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        initView();
    }

    private void initView() {
        tvConfirm = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        int[] id = {R.id.tv_pass_1, R.id.tv_pass_2, R.id.tv_pass_3, R.id.tv_pass_4};
        for (int i = 0; i < id.length; i++) {
            tvPass[i] = findViewById(id[i]);
        }
        for (int id1 : idNumber) {
            findViewById(id1).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                pass1 = "";
                pass2 = "";
                setTextPass("");
                tvConfirm.setText("Please enter your password");
                break;
            default:
                for (int i = 0; i < idNumber.length; i++) {
                    if (v.getId() == idNumber[i]) {
                        checkPass(i + "");
                    }
                }
                break;
        }
    }

    private void checkPass(String digit) {
        // Once pass1 has four digits, the slots switch to the still-empty pass2 and show
        // underscores.
        if (pass1.length() < 4) {
            pass1 = pass1 + digit;
            setTextPass(pass1);
            if (pass1.length() == 4) {
                setTextPass(pass2);
                tvConfirm.setText("Please confirm your password");
            }
        } else if (pass2.length() < 4) {
            pass2 = pass2 + digit;
            setTextPass(pass2);
            if (pass2.length() == 4) {
                // A match saves the pass and finishes with RESULT_OK. For example, 1234 then 1234
                // saves "1234", while 1234 then 1235 keeps 1234 and asks for the confirmation
                // again.
                if (pass1.equals(pass2)) {
                    ShareUntil shareUntil = new ShareUntil(this);
                    shareUntil.putPass(pass2);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, "password is incorrect", Toast.LENGTH_SHORT).show();
                    pass2 = "";
                    setTextPass(pass2);
                }
            }
        }
    }

    /**
     * Shows one character per slot and "_" for each slot past the end of the string, so "12"
     * displays as 1, 2, _, _.
     */
    private void setTextPass(String pass) {
        for (int i = 0; i < 4; i++) {
            if (i < pass.length()) {
                tvPass[i].setText(pass.substring(i, i + 1));
            } else {
                tvPass[i].setText("_");
            }
        }
    }
}
