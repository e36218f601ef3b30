/*
 * Seven two-way numeric conversions on one screen, each built from two text fields that fill in
 * each other. initView binds fourteen EditText fields and fourteen Buttons from the layout and
 * passes each field with its button to UIUtils.relationEditTextClear. initListener then attaches
 * one editor-action listener to each field. When the keyboard's search action fires in a field,
 * its listener hides the keyboard, parses the trimmed text through text2Double, applies a fixed
 * factor, and writes the result, formatted by UIUtils.double2Str, into the partner field. The
 * fields are the only state the listeners share, so initView has to run before initListener, or
 * registering the listeners dereferences null fields.
 */
package com.sylerix.physical_air_calculator.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.base.BaseFragment;
import com.sylerix.physical_air_calculator.utils.UIUtils;

/**
 * The two factors in each pair are near reciprocals, so converting a value and then converting the
 * result back gives roughly the starting value, e.g. 0.3048 × 3.2808399 ≈ 1.0000000.
 */
public class UnitConversionFragment extends BaseFragment {

    /**
     * Each button matches the EditText declared in the same position below; each is bound in
     * initView and passed with its field to UIUtils.relationEditTextClear.
     */
    private Button btnMiNumClear;
    private Button btnYingChiClear;
    private Button btnSsdNumClear;
    private Button btnHsdNumClear;
    private Button btnMi0SNumClear;
    private Button btnYC0FNumClear;
    private Button btnG0KGNumClear;
    private Button btnGL0BNumClear;
    private Button btnLfmNumClear;
    private Button btnLfYinChiNumClear;
    private Button btnKjNumClear;
    private Button btnYldNumClear;
    private Button btnPskNumClear;
    private Button btnYCSZNumClear;

    /**
     * Fields pair up two by two in declaration order (etMiNum with etYingChiNum, etSsdNum with
     * etHsdNum, and so on); each field's listener writes only into the other field of its pair,
     * never into itself.
     */
    private EditText etMiNum;
    private EditText etYingChiNum;
    private EditText etSsdNum;
    private EditText etHsdNum;
    private EditText etMi0SNum;
    private EditText etYC0FNum;
    private EditText etG0KGNum;
    private EditText etGL0BNum;
    private EditText etLfmNum;
    private EditText etLfYinChiNum;
    private EditText etKjNum;
    private EditText etYldNum;
    private EditText etPskNum;
    private EditText etYCSZNum;


    /**
     * Every R.id looked up in initView must exist in this layout, otherwise findViewById returns
     * null and registering listeners on that field fails later.
     */
    @Override
    public int getResLayoutId() {
        return R.layout.fragment_unit_conversion;
    }

    /**
     * Looks up all twenty-eight views from the supplied root and keeps them in fields, which the
     * listeners and onPause read later.
     */
    @Override
    public void initView(View view) {

        etMiNum = (EditText) view.findViewById(R.id.etMiNum);
        etYingChiNum = (EditText) view.findViewById(R.id.etYingChiNum);
        etSsdNum = (EditText) view.findViewById(R.id.etSsdNum);
        etHsdNum = (EditText) view.findViewById(R.id.etHsdNum);
        etMi0SNum = (EditText) view.findViewById(R.id.etMi0SNum);
        etYC0FNum = (EditText) view.findViewById(R.id.etYC0FNum);
        etG0KGNum = (EditText) view.findViewById(R.id.etG0KGNum);
        etGL0BNum = (EditText) view.findViewById(R.id.etGL0BNum);
        etLfmNum = (EditText) view.findViewById(R.id.etLfmNum);
        etLfYinChiNum = (EditText) view.findViewById(R.id.etLfYinChiNum);
        etKjNum = (EditText) view.findViewById(R.id.etKjNum);
        etYldNum = (EditText) view.findViewById(R.id.etYldNum);
        etPskNum = (EditText) view.findViewById(R.id.etPskNum);
        etYCSZNum = (EditText) view.findViewById(R.id.etYCSZNum);

        btnMiNumClear = (Button) view.findViewById(R.id.btnMiNumClear);
        btnYingChiClear = (Button) view.findViewById(R.id.btnYingChiClear);
        btnSsdNumClear = (Button) view.findViewById(R.id.btnSsdNumClear);
        btnHsdNumClear = (Button) view.findViewById(R.id.btnHsdNumClear);
        btnMi0SNumClear = (Button) view.findViewById(R.id.btnMi0SNumClear);
        btnYC0FNumClear = (Button) view.findViewById(R.id.btnYC0FNumClear);
        btnG0KGNumClear = (Button) view.findViewById(R.id.btnG0KGNumClear);
        btnGL0BNumClear = (Button) view.findViewById(R.id.btnGL0BNumClear);
        btnLfmNumClear = (Button) view.findViewById(R.id.btnLfmNumClear);
        btnLfYinChiNumClear = (Button) view.findViewById(R.id.btnLfYinChiNumClear);
        btnKjNumClear = (Button) view.findViewById(R.id.btnKjNumClear);
        btnYldNumClear = (Button) view.findViewById(R.id.btnYldNumClear);
        btnPskNumClear = (Button) view.findViewById(R.id.btnPskNumClear);
        btnYCSZNumClear = (Button) view.findViewById(R.id.btnYCSZNumClear);


        // In every call the field comes first and its own button second; pairing a field with
        // another row's button here would tie that button to the wrong input.
        UIUtils.relationEditTextClear(etMiNum,btnMiNumClear);
        UIUtils.relationEditTextClear(etYingChiNum,btnYingChiClear);
        UIUtils.relationEditTextClear(etSsdNum,btnSsdNumClear);
        UIUtils.relationEditTextClear(etHsdNum,btnHsdNumClear);
        UIUtils.relationEditTextClear(etMi0SNum,btnMi0SNumClear);
        UIUtils.relationEditTextClear(etYC0FNum,btnYC0FNumClear);
        UIUtils.relationEditTextClear(etG0KGNum,btnG0KGNumClear);
        UIUtils.relationEditTextClear(etGL0BNum,btnGL0BNumClear);
        UIUtils.relationEditTextClear(etLfmNum,btnLfmNumClear);
        UIUtils.relationEditTextClear(etLfYinChiNum,btnLfYinChiNumClear);
        UIUtils.relationEditTextClear(etKjNum,btnKjNumClear);
        UIUtils.relationEditTextClear(etYldNum,btnYldNumClear);
        UIUtils.relationEditTextClear(etPskNum,btnPskNumClear);
        UIUtils.relationEditTextClear(etYCSZNum,btnYCSZNumClear);

    }

    /**
     * Registers fourteen listeners that follow one pattern: react only to the search action, hide
     * the keyboard, parse this field, write the converted value into the partner field. Only the
     * formula and the target field differ.
     */
    @Override
    public void initListener() {

        etMiNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Stays false for any other action id, so the framework runs its default handling;
                // returning true tells it the search action was consumed.
                boolean isResponse=false;

                // Only the search action triggers a conversion; typing alone leaves the partner
                // field unchanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    // The keyboard is hidden before parsing, so it also closes when the input is
                    // rejected and text2Double shows its toast.
                    hintSoftInput(v);
                    // Trimming strips leading and trailing spaces before Double.parseDouble sees
                    // them; an empty field becomes "" and text2Double turns it into 0.
                    String Num = etMiNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // Example: 10 entered here becomes 10 × 3.2808399 = 32.808399 before
                    // double2Str formats it. setText on the partner does not fire the partner's
                    // editor-action listener, so the two fields never update each other in a loop.
                    etYingChiNum.setText(UIUtils.double2Str(num * 3.2808399));
                }


                return isResponse;
            }
        });

        etYingChiNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etYingChiNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // Reverse of the pair above: 32.808399 × 0.3048 ≈ 10.0000000, so a round trip
                    // returns close to the starting value.
                    etMiNum.setText(UIUtils.double2Str(num * 0.3048));

                }

                return isResponse;
            }
        });
        etSsdNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etSsdNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // An offset is added after the factor: 100 gives 100 × 1.8 + 32 = 212.
                    // Unparsable text yields 0 from text2Double, so this field shows 32 rather
                    // than 0.
                    etHsdNum.setText(UIUtils.double2Str(num * 1.8 + 32));
                }

                return isResponse;
            }
        });
        etHsdNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etHsdNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // Inverse of the formula above: (212 - 32) / 1.8 = 100, with the subtraction
                    // done first because of the parentheses. An unparsable entry becomes (0 - 32)
                    // / 1.8 ≈ -17.78.
                    etSsdNum.setText(UIUtils.double2Str((num-32)/ 1.8));
                }

                return isResponse;
            }
        });
        etMi0SNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etMi0SNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // 1 gives 196.85; the reverse factor 0.00508001 turns 196.85 back into about
                    // 0.99999997.
                    etYC0FNum.setText(UIUtils.double2Str(num * 196.85));
                }
                return isResponse;
            }
        });
        etYC0FNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etYC0FNum.getText().toString().trim();
                    double num = text2Double(Num);
                    etMi0SNum.setText(UIUtils.double2Str(num * 0.00508001));
                }
                return isResponse;
            }
        });
        etG0KGNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etG0KGNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // 2 gives 13.99972; on the reverse path 13.99972 × 0.14286 ≈ 2.0000.
                    etGL0BNum.setText(UIUtils.double2Str(num * 6.99986));
                }
                return isResponse;
            }
        });
        etGL0BNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etGL0BNum.getText().toString().trim();
                    double num = text2Double(Num);
                    etG0KGNum.setText(UIUtils.double2Str(num * 0.14286));
                }
                return isResponse;
            }
        });
        etLfmNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etLfmNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // 10 gives 5.9; the reverse listener multiplies by 1.694916, and 5.9 ×
                    // 1.694916 ≈ 10.0000044.
                    etLfYinChiNum.setText(UIUtils.double2Str(num* 0.59));
                }
                return isResponse;
            }
        });
        etLfYinChiNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etLfYinChiNum.getText().toString().trim();
                    double num = text2Double(Num);
                    etLfmNum.setText(UIUtils.double2Str(num * 1.694916));
                }
                return isResponse;
            }
        });
        etKjNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etKjNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // 100 gives 94.781712; multiplying that by 1.05505585296 on the reverse path
                    // gives about 100.0000.
                    etYldNum.setText(UIUtils.double2Str(num * 0.94781712));
                }
                return isResponse;
            }
        });
        etYldNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etYldNum.getText().toString().trim();
                    double num = text2Double(Num);
                    etKjNum.setText(UIUtils.double2Str(num * 1.05505585296));
                }
                return isResponse;
            }
        });
        etPskNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etPskNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // 1000 gives 4.01465; the reverse factor 249.0889 turns 4.01465 into about
                    // 1000.005, so round trips drift slightly in the last digits.
                    etYCSZNum.setText(UIUtils.double2Str(num * 0.00401465));
                }
                return isResponse;
            }
        });
        etYCSZNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isResponse = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isResponse = true;
                    hintSoftInput(v);
                    String Num = etYCSZNum.getText().toString().trim();
                    double num = text2Double(Num);
                    // As in every pair, only the field where search was pressed is read; whatever
                    // etPskNum held before is overwritten.
                    etPskNum.setText(UIUtils.double2Str(num * 249.0889));
                }
                return isResponse;
            }
        });
    }

    /**
     * Turns text into a double and falls back to 0 on failure. Double.parseDouble also accepts
     * forms such as "1e3" (1000.0), "NaN" and "Infinity", which go straight into the conversion
     * formulas.
     */
    private double text2Double(String s) {
        double sDouble = 0;
        try {
            // Throws NumberFormatException for "" or text such as "1,5"; the catch then leaves
            // sDouble at its initial 0.
            sDouble = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // The toast informs the user, but the caller still receives 0 and writes its converted
            // value into the partner field; the exception is only printed, not rethrown.
            showToast(UIUtils.getString(R.string.input_right_num_format));
            e.printStackTrace();
        }
        return sDouble;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }
    }

    /**
     * Hides the soft keyboard for the window holding v, using the activity's input method service;
     * flag 0 sets no extra hide conditions.
     */
    private void hintSoftInput(View v) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Calls UIUtils.hintSoftInput with the activity and etMiNum before super.onPause; etMiNum is
     * assigned in initView, so this relies on initView having run.
     */
    @Override
    public void onPause() {

        UIUtils.hintSoftInput(getActivity(), etMiNum);
        super.onPause();
    }
}
