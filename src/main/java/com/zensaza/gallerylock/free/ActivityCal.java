/*
 * Runs a four-function calculator whose digit keys double as an unlock pad. Every key press goes
 * through onClick, which edits one of two operand strings chosen by isPT1, records the chosen
 * operator as a view id in statusCal, and calls done to evaluate. After a result is shown, isDone
 * makes the next press clear all state before that press is handled. When the first operand
 * reaches four characters ending in the pass read from ShareUntil, the activity finishes with
 * RESULT_OK.
 */
package com.zensaza.gallerylock.free;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zensaza.gallerylock.free.until.ShareUntil;

public class ActivityCal extends AppCompatActivity implements View.OnClickListener {
    private TextView tvPT1, tvPT2, tvKQ, tvCal;
    /**
     * isPT1 selects which operand string the keys edit. It turns false once an operator key is
     * pressed, and true again only on a clear. isDone is set by done so that the next press starts
     * fresh.
     */
    private boolean isPT1, isDone;
    private String pt1, pt2;
    /**
     * statusCal holds the view id of the last operator key, or 0 when none was pressed, and done
     * switches on it. The position of each id in idNumber is the digit that key types.
     */
    private int statusCal, idNumber[] = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4
            , R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
    private ShareUntil shareUntil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal);
        initView();

        shareUntil = new ShareUntil(this);
    }

    /**
     * Starts in first-operand mode with both operands empty, matching the state after a clear.
     */
    private void initView() {
        isPT1 = true;
        pt1 = pt2 = "";

        tvPT1 = findViewById(R.id.tv_pt_1);
        tvPT2 = findViewById(R.id.tv_pt_2);
        tvCal = findViewById(R.id.tv_cal);
        tvKQ = findViewById(R.id.tv_kq);

        for (int id : idNumber) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_ac).setOnClickListener(this);
        findViewById(R.id.tv_ad).setOnClickListener(this);
        findViewById(R.id.tv_pt).setOnClickListener(this);
        findViewById(R.id.tv_backspace).setOnClickListener(this);
        findViewById(R.id.tv_plus).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        findViewById(R.id.tv_x).setOnClickListener(this);
        findViewById(R.id.tv_c).setOnClickListener(this);
        findViewById(R.id.tv_b).setOnClickListener(this);
        findViewById(R.id.tv_ch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any press after a result first resets everything. A digit then starts a new first
        // operand, and an operator works on 0 rather than on the shown result.
        if (isDone) {
            isDone = false;
            isPT1 = true;
            pt1 = pt2 = "";
            tvPT1.setText("0");
            tvPT2.setText("");
            tvCal.setText("");
            statusCal = 0;
            tvKQ.setText("");
        }
        switch (v.getId()) {
            // Clear resets the same state as the post-result reset above.
            case R.id.tv_ac:
                isPT1 = true;
                pt1 = pt2 = "";
                tvPT1.setText("0");
                tvPT2.setText("");
                tvCal.setText("");
                statusCal = 0;
                tvKQ.setText("");
                break;
            case R.id.tv_ad:
                // The sign toggle acts only on a non-empty operand, so "12" becomes "-12" and back
                // again.
                if (isPT1) {
                    if (!pt1.isEmpty()) {
                        if (pt1.startsWith("-")) {
                            pt1 = pt1.substring(1, pt1.length());
                        } else {
                            pt1 = "-" + pt1;
                        }
                        tvPT1.setText(pt1);
                    }
                } else {
                    if (!pt2.isEmpty()) {
                        if (pt2.startsWith("-")) {
                            pt2 = pt2.substring(1, pt2.length());
                        } else {
                            pt2 = "-" + pt2;
                        }
                        tvPT2.setText(pt2);
                    }
                }
                break;
            case R.id.tv_pt:
                // Percent applies only to the second operand. It turns that operand into that
                // percentage of the first and evaluates at once, so 200 + 15 % sets pt2 to 30.0
                // and shows 230.
                if (!isPT1) {
                    float num1 = pt1.isEmpty() ? 0 : Float.parseFloat(pt1);
                    float num2 = pt2.isEmpty() ? 0 : Float.parseFloat(pt2);
                    num2 = num1 * num2 / 100;
                    pt2 = num2 + "";
                    tvPT2.setText(pt2);
                    done();
                }
                break;
            case R.id.tv_backspace:
                // The first operand's display falls back to "0" when emptied. The second operand's
                // display is left blank. A lone "-" left behind is dropped with its digits.
                if (isPT1) {
                    if (!pt1.isEmpty()) {
                        pt1 = pt1.substring(0, pt1.length() - 1);
                        if (pt1.equals("-")) {
                            pt1 = "";
                        }
                        if (pt1.isEmpty()) {
                            tvPT1.setText("0");
                        } else {
                            tvPT1.setText(pt1);
                        }
                    }
                } else {
                    if (!pt2.isEmpty()) {
                        pt2 = pt2.substring(0, pt2.length() - 1);
                        if (pt2.equals("-")) {
                            pt2 = "";
                        }
                        tvPT2.setText(pt2);
                    }
                }
                break;
            case R.id.tv_plus:
                // Each operator key only records itself. Pressing another key before evaluating
                // replaces it and keeps any second operand already typed.
                tvCal.setText("+");
                statusCal = v.getId();
                isPT1 = false;
                break;
            case R.id.tv_sub:
                tvCal.setText("-");
                statusCal = v.getId();
                isPT1 = false;
                break;
            case R.id.tv_x:
                tvCal.setText("x");
                statusCal = v.getId();
                isPT1 = false;
                break;
            case R.id.tv_ch:
                if (isPT1) {
                    // An empty operand gets a leading "0" so both the display and Float.parseFloat
                    // see "0.". An operand takes one point only.
                    if (pt1.isEmpty()) {
                        pt1 = "0.";
                    } else if (!pt1.contains(".")) {
                        pt1 = pt1 + ".";
                    }
                    tvPT1.setText(pt1);
                } else {
                    if (pt2.isEmpty()) {
                        pt2 = "0.";
                    } else if (!pt2.contains(".")) {
                        pt2 = pt2 + ".";
                    }
                    tvPT2.setText(pt2);
                }
                break;
            case R.id.tv_b:
                done();
                break;
            case R.id.tv_c:
                tvCal.setText("/");
                statusCal = v.getId();
                isPT1 = false;
                break;
            default:
                for (int i = 0; i < idNumber.length; i++) {
                    if (idNumber[i] == v.getId()) {
                        if (isPT1) {
                            // The loop index i is the digit, so appending it extends the operand
                            // string.
                            pt1 = pt1 + i;
                            tvPT1.setText(pt1);
                            // Typing the stored four-digit pass as the first operand unlocks
                            if (pt1.length() == 4 && pt1.endsWith(shareUntil.getPass())) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            pt2 = pt2 + i;
                            tvPT2.setText(pt2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Evaluates the operands with the recorded operator, and the result stays equal to the first
     * operand when no operator was chosen. Empty operands count as 0. Float division by zero gives
     * Infinity or NaN, which is shown as text.
     */
    private void done() {
        isDone = true;
        float num1 = pt1.isEmpty() ? 0 : Float.parseFloat(pt1);
        float num2 = pt2.isEmpty() ? 0 : Float.parseFloat(pt2);
        float kq = num1;
        switch (statusCal) {
            case R.id.tv_plus:
                kq = num1 + num2;
                break;
            case R.id.tv_sub:
                kq = num1 - num2;
                break;
            case R.id.tv_x:
                kq = num1 * num2;
                break;
            case R.id.tv_c:
                kq = num1 / num2;
                break;
        }
        // A whole result such as 8.0 is shown as "8", while other values keep Float's own text,
        // for example 2.5.
        String str = kq + "";
        if (str.endsWith(".0")) {
            tvKQ.setText(str.replace(".0", ""));
        } else {
            tvKQ.setText(str);
        }
    }
}
