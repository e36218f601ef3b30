/*
 * Computes the state of two air streams mixed together, for a psychrometric calculator screen. It
 * reads an altitude and, for each of two streams, a dry-bulb temperature, an air volume and one
 * chosen humidity measure. A compute click goes through checkContent, which parses all seven
 * fields and dispatches on optionType to one of four computeAirBy… methods. Each derives pressure
 * from altitude, volume-weights dry bulb and moisture content, and derives the mix's density,
 * enthalpy, relative humidity, dew point and wet bulb, then calls checkInputFormat and, if that
 * passes, showResult. optionType is the shared state: popup rows set it, and dispatch and
 * validation both read it.
 */
package com.sylerix.physical_air_calculator.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.base.BaseFragment;
import com.sylerix.physical_air_calculator.utils.UIUtils;

import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.log10;
import static java.lang.Math.pow;

/**
 * The fragment is its own click listener, so the compute button, the humidity label and the four
 * popup rows all arrive in onClick, which tells them apart by view id.
 */
public class BlendComputeFragment extends BaseFragment {
    /**
     * The four values only need to be distinct, because optionType holds one of them and
     * checkContent and checkInputFormat switch on it.
     */
    private static final int TYPE_MOISTURECONTENT = 1;//含湿量
    private static final int TYPE_RH = 2;//相对湿度
    private static final int TYPE_DEW_POINT = 3;//露点温度
    private static final int TYPE_WET_BULB = 4;//湿球温度
    private EditText etAltitudeNum;
    private EditText etDryBulbNumOne;
    private EditText etDryBulbNumTwo;
    private EditText etAirVolumeNumOne;
    private EditText etAirVolumeNumTwo;
    private TextView tvOptional;
    private EditText etOptionalNumOne;
    private EditText etOptionalNumTwo;
    private TextView tvOptionalUnit;
    private Button btnCompute;
    private Button btnAltitudeClear;
    private Button btnDryBulbNumOneClear;
    private Button btnDryBulbNumTwoClear;
    private Button btnAirVolumeNumOneClear;
    private Button btnAirVolumeNumTwoClear;
    private Button btnOptionalNumOneClear;
    private Button btnOptionalNumTwoClear;
    private TextView tvDryBulb;
    private TextView tvBarometric;
    private TextView tvDensity;
    private TextView tvMoistureContent;
    private TextView tvRH;
    private TextView tvEnthalpy;
    private TextView tvDewPoint;
    private TextView tvAirVolume;
    private TextView tvWetBulb;

    /**
     * Only the popup rows in onClick change it; the clearing of both optional inputs there keeps a
     * number typed for one measure from being read as another.
     */
    private int optionType = TYPE_RH;//默认选择相对湿度
    /**
     * Created on the first popup and reused afterwards; until then it is null, which
     * dismissPopupWindow checks before dismissing.
     */
    private PopupWindow mPopupWindow;
    /**
     * These four are reassigned each time the popup content is inflated, so they always refer to
     * the rows of the latest popup.
     */
    private TextView tvMoistureContentPop;
    private TextView tvRHPop;
    private TextView tvDewPointPop;
    private TextView tvWetBulbPop;

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_blend_compute_tab;
    }

    @Override
    public void initView(View view) {
        // initListener and every click handler read these fields, so this lookup has to happen
        // before any listener is attached.
        etAltitudeNum = (EditText) view.findViewById(R.id.etAltitudeNum);
        etDryBulbNumOne = (EditText) view.findViewById(R.id.etDryBulbNumOne);
        etDryBulbNumTwo = (EditText) view.findViewById(R.id.etDryBulbNumTwo);
        etAirVolumeNumOne = (EditText) view.findViewById(R.id.etAirVolumeNumOne);
        etAirVolumeNumTwo = (EditText) view.findViewById(R.id.etAirVolumeNumTwo);
        tvOptional = (TextView) view.findViewById(R.id.tvOptional);
        etOptionalNumOne = (EditText) view.findViewById(R.id.etOptionalNumOne);
        etOptionalNumTwo = (EditText) view.findViewById(R.id.etOptionalNumTwo);
        tvOptionalUnit = (TextView) view.findViewById(R.id.tvOptionalUnit);
        btnCompute = (Button) view.findViewById(R.id.btnCompute);
        tvDryBulb = (TextView) view.findViewById(R.id.tvDryBulb);
        tvBarometric = (TextView) view.findViewById(R.id.tvBarometric);
        tvDensity = (TextView) view.findViewById(R.id.tvDensity);
        tvMoistureContent = (TextView) view.findViewById(R.id.tvMoistureContent);
        tvRH = (TextView) view.findViewById(R.id.tvRH);
        tvEnthalpy = (TextView) view.findViewById(R.id.tvEnthalpy);
        tvDewPoint = (TextView) view.findViewById(R.id.tvDewPoint);
        tvAirVolume = (TextView) view.findViewById(R.id.tvAirVolume);
        tvWetBulb = (TextView) view.findViewById(R.id.tvWetBulb);
        btnAltitudeClear = (Button) view.findViewById(R.id.btnAltitudeClear);
        btnDryBulbNumOneClear = (Button) view.findViewById(R.id.btnDryBulbNumOneClear);
        btnDryBulbNumTwoClear = (Button) view.findViewById(R.id.btnDryBulbNumTwoClear);
        btnAirVolumeNumOneClear = (Button) view.findViewById(R.id.btnAirVolumeNumOneClear);
        btnAirVolumeNumTwoClear = (Button) view.findViewById(R.id.btnAirVolumeNumTwoClear);
        btnOptionalNumOneClear = (Button) view.findViewById(R.id.btnOptionalNumOneClear);
        btnOptionalNumTwoClear = (Button) view.findViewById(R.id.btnOptionalNumTwoClear);

        //将edittext与触摸可消除按钮关联
        UIUtils.relationEditTextClear(etAltitudeNum, btnAltitudeClear);
        UIUtils.relationEditTextClear(etDryBulbNumOne, btnDryBulbNumOneClear);
        UIUtils.relationEditTextClear(etDryBulbNumTwo, btnDryBulbNumTwoClear);
        UIUtils.relationEditTextClear(etAirVolumeNumOne, btnAirVolumeNumOneClear);
        UIUtils.relationEditTextClear(etAirVolumeNumTwo, btnAirVolumeNumTwoClear);
        UIUtils.relationEditTextClear(etOptionalNumOne, btnOptionalNumOneClear);
        UIUtils.relationEditTextClear(etOptionalNumTwo, btnOptionalNumTwoClear);
    }

    @Override
    public void initListener() {
        // Only these two are registered here; the four popup rows get their listeners in
        // showSelectOptionalPopupwindow, each time the popup is built.
        tvOptional.setOnClickListener(this);
        btnCompute.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOptional://弹出可选参数选项
                showSelectOptionalPopupwindow(tvOptional);
                break;
            case R.id.btnCompute:
                UIUtils.hintSoftInput(getActivity(), btnCompute);
                checkContent();
                break;
            // Each popup row does the same steps with its own type, label and unit: set
            // optionType, clear both optional inputs, write zeros to every result view, and close
            // the popup.
            case R.id.tvMoistureContentPop:
                optionType = TYPE_MOISTURECONTENT;
                tvOptional.setText(R.string.moisture_content);
                tvOptionalUnit.setText("g/kg");
                etOptionalNumOne.setText("");
                etOptionalNumTwo.setText("");
                // Zero rh and zero moisture content pass both range tests in showResult, so the
                // result views really show zeros instead of keeping the old mix.
                showResult(0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        0.0, 0.0, 0.0, 0.0);
                dismissPopupWindow();
                break;
            // Same steps as the moisture-content row; the percentage typed for this measure is
            // divided by 100 later in checkContent.
            case R.id.tvRHPop:
                optionType = TYPE_RH;
                tvOptional.setText(R.string.rh);
                tvOptionalUnit.setText("%RH");
                etOptionalNumOne.setText("");
                etOptionalNumTwo.setText("");
                showResult(0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        0.0, 0.0, 0.0, 0.0);
                dismissPopupWindow();
                break;
            // Same steps, with the dew point in degrees Celsius as each stream's optional value.
            case R.id.tvDewPointPop:
                optionType = TYPE_DEW_POINT;
                tvOptional.setText(R.string.dew_point);
                tvOptionalUnit.setText("℃");
                etOptionalNumOne.setText("");
                etOptionalNumTwo.setText("");
                showResult(0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        0.0, 0.0, 0.0, 0.0);
                dismissPopupWindow();
                break;
            // Same steps, with the wet bulb in degrees Celsius as each stream's optional value.
            case R.id.tvWetBulbPop:
                optionType = TYPE_WET_BULB;
                tvOptional.setText(R.string.wet_bulb);
                tvOptionalUnit.setText("℃");
                etOptionalNumOne.setText("");
                etOptionalNumTwo.setText("");
                showResult(0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        0.0, 0.0, 0.0, 0.0);
                dismissPopupWindow();
                break;
        }
    }

    /**
     * 检查输入数据是否合法
     */
    private void checkContent() {
        // Whitespace is trimmed, but an empty field stays empty and makes Double.parseDouble throw
        // NumberFormatException, handled below like any other bad number.
        String altitude = etAltitudeNum.getText().toString().trim();
        String dryBulbOne = etDryBulbNumOne.getText().toString().trim();
        String dryBulbTwo = etDryBulbNumTwo.getText().toString().trim();
        String airVolumeOne = etAirVolumeNumOne.getText().toString().trim();
        String airVolumeTwo = etAirVolumeNumTwo.getText().toString().trim();
        String optionalOne = etOptionalNumOne.getText().toString().trim();
        String optionalTwo = etOptionalNumTwo.getText().toString().trim();

        double altitudeNum;
        double dryBulbNumOne;
        double dryBulbNumTwo;
        double airVolumeNumOne;
        double airVolumeNumTwo;
        double optionalNumOne;
        double optionalNumTwo;
        // All seven fields must parse, the two optional ones included; parsing stops at the first
        // failure, one toast is shown and nothing is computed or displayed.
        try {
            altitudeNum = Double.parseDouble(altitude);
            dryBulbNumOne = Double.parseDouble(dryBulbOne);
            dryBulbNumTwo = Double.parseDouble(dryBulbTwo);
            airVolumeNumOne = Double.parseDouble(airVolumeOne);
            airVolumeNumTwo = Double.parseDouble(airVolumeTwo);
            optionalNumOne = Double.parseDouble(optionalOne);
            optionalNumTwo = Double.parseDouble(optionalTwo);
        } catch (NumberFormatException e) {
            showToast(UIUtils.getString(R.string.input_right_num_format));
            e.printStackTrace();
            return;
        }
        // The optional numbers mean something different under each type, so the chosen compute
        // method decides how they are turned into moisture content.
        switch (optionType) {
            case TYPE_MOISTURECONTENT:
                computeAirByMoistureContent(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                        airVolumeNumTwo, optionalNumOne, optionalNumTwo);
                break;
            case TYPE_RH:
                // RH is typed in percent but computed as a fraction, so 50 becomes 0.5;
                // checkInputFormat then tests it against 0 to 1.
                computeAirByRH(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                        airVolumeNumTwo, optionalNumOne / 100, optionalNumTwo / 100);
                break;
            case TYPE_DEW_POINT:
                computeAirByDewPoint(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                        airVolumeNumTwo, optionalNumOne, optionalNumTwo);
                break;
            case TYPE_WET_BULB:
                computeAirByWetBulb(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                        airVolumeNumTwo, optionalNumOne, optionalNumTwo);
                break;
            default:
                break;
        }
    }

    /**
     * 显示可选的参数
     */
    private void showSelectOptionalPopupwindow(View anchor) {
        // The soft keyboard is hidden first, using the anchor's window token, before the popup
        // opens under the label.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);

        // The content view is inflated anew on every call, so the row fields and their listeners
        // below must be set again each time.
        View view = View.inflate(getActivity(), R.layout.popup_filter_option_blend_compute, null);

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getActivity());
        }
        tvMoistureContentPop = (TextView) view.findViewById(R.id.tvMoistureContentPop);
        tvRHPop = (TextView) view.findViewById(R.id.tvRHPop);
        tvDewPointPop = (TextView) view.findViewById(R.id.tvDewPointPop);
        tvWetBulbPop = (TextView) view.findViewById(R.id.tvWetBulbPop);

        // The rows route back into onClick, where their ids select the new optionType.
        tvMoistureContentPop.setOnClickListener(this);
        tvRHPop.setOnClickListener(this);
        tvDewPointPop.setOnClickListener(this);
        tvWetBulbPop.setOnClickListener(this);

        mPopupWindow.setContentView(view);
        // 设置动画
        mPopupWindow.setAnimationStyle(R.style.style_popupwindow_select_photo);
        // 设置宽高
        mPopupWindow.setWidth(UIUtils.dp2px(200));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置焦点
        mPopupWindow.setFocusable(true);
        // 设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击外部可以退出
        mPopupWindow.setOutsideTouchable(true);
        //显示在指定控件下方
        mPopupWindow.showAsDropDown(anchor, UIUtils.dp2px(-35), UIUtils.dp2px(15));
    }


    /**
     * 关闭已经显示的popupwindow
     */
    public void dismissPopupWindow() {
        // Guarded because the popup exists only after it has been shown once.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示最后的计算结果，
     * 相对湿度或含湿量不合理就不显示结果，并提示错误
     *
     * @param altitude        海拔
     * @param dryBulb         干球温度
     * @param barometric      气压
     * @param density         密度
     * @param moistureContent 含湿量
     * @param rh              相对湿度
     * @param enthalpy        焓值
     * @param dewPoint        露点
     * @param airVolume       风量
     * @param wetBulb         湿球温度
     */
    private void showResult(double altitude, double dryBulb, double barometric, double density,
                            double moistureContent, double rh, double enthalpy, double dewPoint,
                            double airVolume, double wetBulb) {
        // RH is a fraction here; the tolerance just above 1 lets a fully saturated result with
        // floating-point error through. Only the first failing test toasts, and on any failure
        // every result view keeps its previous text.
        if (rh < 0 || rh > 1.000000000001) {
            showToast(UIUtils.getString(R.string.rh_out_of_range));
        } else if (moistureContent < 0 || moistureContent > 2000) {
            showToast(UIUtils.getString(R.string.moistureContent_out_of_range));
        } else {
            // The second argument of double2Str is the number of decimals shown for each value,
            // from 0 for air volume to 4 for moisture content.
            tvDryBulb.setText(UIUtils.double2Str(dryBulb, 2));//干球温度
            tvBarometric.setText(UIUtils.double2Str(barometric, 3));//气压
            tvDensity.setText(UIUtils.double2Str(density, 2));//密度
            tvMoistureContent.setText(UIUtils.double2Str(moistureContent, 4));//含湿量
            // rh arrives as a fraction, so 0.68 is shown as 68.0%.
            tvRH.setText(UIUtils.double2Str(rh * 100, 1)+"%");//相对湿度
            tvEnthalpy.setText(UIUtils.double2Str(enthalpy, 2));//焓值
            tvDewPoint.setText(UIUtils.double2Str(dewPoint, 1));//露点温度
            tvAirVolume.setText(UIUtils.double2Str(airVolume, 0));//风量
            tvWetBulb.setText(UIUtils.double2Str(wetBulb, 1));//湿球温度
        }
    }

    /**
     * 计算空气的物理参数：以含湿量为基础参数
     * 基础参数校验通过后才显示结果
     */
    private void computeAirByMoistureContent(double altitudeNum, double dryBulbNumOne, double dryBulbNumTwo,
                                             double airVolumeNumOne, double airVolumeNumTwo,
                                             double moistureContentNumOne, double moistureContentNumTwo) {
        // Standard-atmosphere pressure in kPa from altitude in metres: 0 m gives 101.325 and 1000
        // m gives 101.325 × 0.9777743^5.256 ≈ 90.03 kPa.
        double barometric = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);//计算大气压

        // Volume-weighted mean: 20 °C at 1000 and 30 °C at 3000 give (20000 + 90000) / 4000 = 27.5
        // °C. If both volumes are 0 this is 0/0, which is NaN in double arithmetic.
        double dryBulb = (dryBulbNumOne * airVolumeNumOne + dryBulbNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);//计算干球温度

        // Ideal-gas density in kg/m³ from kPa and Kelvin with molar mass 29: at 101.325 kPa and 20
        // °C, 29 × 101.325 / (8314 × 293.15) × 1000 ≈ 1.206.
        double density = ((29 * barometric) / (8314 * (dryBulb + 273.15))) * 1000;//计算密度

        // Moisture content in g/kg is mixed by the same volume weighting as dry bulb.
        double moistureContent = (moistureContentNumOne * airVolumeNumOne + moistureContentNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);//计算含湿量

        // Enthalpy in kJ/kg of dry air: at 20 °C and 10 g/kg, 1.01 × 20 + (2500 + 36.8) × 10 /
        // 1000 ≈ 45.57.
        double enthalpy = 1.01 * dryBulb + (2500 + 1.84 * dryBulb) * moistureContent / 1000;//计算焓值

        double C_BVP;
        // Saturation vapour pressure in Pa (hPa × 100), with the over-water constants above 0 °C
        // and the over-ice constants at or below: 20 °C gives 6.11 × 10^(150 / 257.3) × 100 ≈ 2339
        // Pa.
        if (dryBulb > 0) {
            C_BVP = 6.11 * pow(10, 7.5 * dryBulb / (237.3 + dryBulb)) * 100;//饱和蒸汽压
        } else {
            C_BVP = 6.11 * pow(10, 9.5 * dryBulb / (265.5 + dryBulb)) * 100;//饱和蒸汽压
        }

        // Saturated moisture content in g/kg, with pressure converted from kPa to Pa: at 20 °C and
        // 101.325 kPa, 0.6219907 × 2339 / (101325 − 2339) × 1000 ≈ 14.70.
        double C_GBMc = 0.6219907 * C_BVP / (1000 * barometric - C_BVP) * 1000;//饱和含湿量
        // RH as a fraction of the saturated moisture content at the mixed temperature: 10 / 14.70
        // ≈ 0.68.
        double rh = moistureContent / C_GBMc;//计算相对湿度

        // Inverts the moisture-content formula to get vapour pressure in Pa: 10 g/kg at 101.325
        // kPa gives 1013250 / 631.9907 ≈ 1603 Pa.
        double C_VP = 1000 * moistureContent * barometric / (621.9907 + moistureContent);//计算空气中水蒸气分压力

        double d;//露点温度
        if (dryBulb > 0) {
            // Solves the saturation-pressure formula for temperature, with 611 Pa as its value at
            // 0 °C: 1603 Pa gives 237.3 / (7.5 / 0.419 − 1) ≈ 14.0 °C. The branch follows the
            // mixed dry bulb's sign. Zero moisture gives log10(0) = −Infinity and so exactly
            // −237.3 or −265.5.
            d = 237.3 / ((7.5 / log10(C_VP / 611)) - 1);
        } else {
            d = 265.5 / ((9.5 / log10(C_VP / 611)) - 1);
        }

        // Air volumes simply add.
        double airVolume = airVolumeNumOne + airVolumeNumTwo;//风量

        // Empirical polynomial in dry bulb and RH in percent, hence rh × 100 and rh² × 10000: 20
        // °C and 0.5 give 5.274 + 9.03 − 0.833 ≈ 13.47 °C.
        double wetBulb = -5.806 + 0.674 * dryBulb - 0.006 * dryBulb * dryBulb
                + (0.061 + 0.004 * dryBulb + 0.000099 * dryBulb * dryBulb) * rh * 100
                + (-0.000033 - 0.000007 * dryBulb - 0.0000004 * dryBulb * dryBulb)
                * rh * rh * 10000;//湿球温度

        // Every value is computed before validation, which only decides whether showResult runs;
        // on false, checkInputFormat has already toasted and the old results stay.
        if (checkInputFormat(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                airVolumeNumTwo, moistureContentNumOne, moistureContentNumTwo)) {
            //最后合理的结果显示给控件
            showResult(altitudeNum, dryBulb, barometric, density, moistureContent,
                    rh, enthalpy, d, airVolume, wetBulb);
        }
    }

    /**
     * 计算空气的物理参数：以相对湿度为基础参数
     * 基础参数校验通过后才显示结果
     */
    private void computeAirByRH(double altitudeNum, double dryBulbNumOne, double dryBulbNumTwo,
                                double airVolumeNumOne, double airVolumeNumTwo,
                                double rhNumOne, double rhNumTwo) {
        //大气压
        double barometric = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        //干球温度
        double dryBulb = (dryBulbNumOne * airVolumeNumOne + dryBulbNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);
        //密度
        double density = ((29 * barometric) / (8314 * (dryBulb + 273.15))) * 1000;

        //计算含湿量
        //饱和蒸汽压
        double A_BVP;
        // RH is relative to each stream's own temperature, so it cannot be averaged. Each stream
        // is turned into moisture content first: 20 °C gives 2339 Pa, and at 50% that is 1169.5
        // Pa, or 0.6219907 × 1169.5 / (101325 − 1169.5) × 1000 ≈ 7.26 g/kg.
        if (dryBulbNumOne > 0) {
            A_BVP = 6.11 * pow(10, 7.5 * dryBulbNumOne / (237.3 + dryBulbNumOne)) * 100;
        } else {
            A_BVP = 6.11 * pow(10, 9.5 * dryBulbNumOne / (265.5 + dryBulbNumOne)) * 100;
        }
        double A_VP = A_BVP * rhNumOne;
        // Same expression as barometric, so the same value.
        double A_B = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        double moistureContentNumOne = 0.6219907 * A_VP / (1000 * A_B - A_VP) * 1000;//第一个含湿量

        double B_BVP;//饱和蒸汽压
        // The second stream goes through the same conversion with its own dry bulb and RH
        // fraction.
        if (dryBulbNumTwo > 0) {
            B_BVP = 6.11 * pow(10, 7.5 * dryBulbNumTwo / (237.3 + dryBulbNumTwo)) * 100;
        } else {
            B_BVP = 6.11 * pow(10, 9.5 * dryBulbNumTwo / (265.5 + dryBulbNumTwo)) * 100;
        }
        double B_VP = B_BVP * rhNumTwo;
        double B_B = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        double moistureContentNumTwo = 0.6219907 * B_VP / (1000 * B_B - B_VP) * 1000;//第二个含湿量
        //最终含湿量
        double moistureContent = (moistureContentNumOne * airVolumeNumOne + moistureContentNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);
        //焓值
        double enthalpy = 1.01 * dryBulb + (2500 + 1.84 * dryBulb) * moistureContent / 1000;

        //相对湿度
        double C_BVP;//饱和蒸汽压
        // From here on the mixed state is derived as in computeAirByMoistureContent, now from the
        // weighted moisture content.
        if (dryBulb > 0) {
            C_BVP = 6.11 * pow(10, 7.5 * dryBulb / (237.3 + dryBulb)) * 100;
        } else {
            C_BVP = 6.11 * pow(10, 9.5 * dryBulb / (265.5 + dryBulb)) * 100;
        }
        double C_GBMc = 0.6219907 * C_BVP / (1000 * barometric - C_BVP) * 1000;//饱和含湿量
        //相对湿度
        double rh = moistureContent / C_GBMc;

        double C_VP = 1000 * moistureContent * barometric / (621.9907 + moistureContent);//计算空气中水蒸气分压力
        //露点温度
        double d;
        // Dew point of the mix comes from the mixed vapour pressure, with the branch chosen by the
        // mixed dry bulb's sign.
        if (dryBulb > 0) {
            d = 237.3 / ((7.5 / log10(C_VP / 611)) - 1);
        } else {
            d = 265.5 / ((9.5 / log10(C_VP / 611)) - 1);
        }

        //风量
        double airVolume = airVolumeNumOne + airVolumeNumTwo;

        double wetBulb = -5.806 + 0.674 * dryBulb - 0.006 * dryBulb * dryBulb
                + (0.061 + 0.004 * dryBulb + 0.000099 * dryBulb * dryBulb) * rh * 100
                + (-0.000033 - 0.000007 * dryBulb - 0.0000004 * dryBulb * dryBulb)
                * rh * rh * 10000;//湿球温度

        // The RH values checked here are the fractions produced in checkContent, so the bound is 0
        // to 1.
        if (checkInputFormat(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                airVolumeNumTwo, rhNumOne, rhNumTwo)) {
            showResult(altitudeNum, dryBulb, barometric, density, moistureContent,
                    rh, enthalpy, d, airVolume, wetBulb);
        }
    }

    /**
     * 计算空气的物理参数：以露点温度为基础参数
     * 基础参数校验通过后才显示结果
     */
    private void computeAirByDewPoint(double altitudeNum, double dryBulbNumOne, double dryBulbNumTwo,
                                      double airVolumeNumOne, double airVolumeNumTwo,
                                      double dewPointNumOne, double dewPointNumTwo) {
        //大气压
        double barometric = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        //干球温度
        double dryBulb = (dryBulbNumOne * airVolumeNumOne + dryBulbNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);
        //密度
        double density = ((29 * barometric) / (8314 * (dryBulb + 273.15))) * 1000;

        //计算含湿量
        //饱和蒸汽压
        double A_BVP;//一号干球的饱和蒸汽压
        if (dryBulbNumOne > 0) {
            A_BVP = 6.11 * pow(10, 7.5 * dryBulbNumOne / (237.3 + dryBulbNumOne)) * 100;
        } else {
            A_BVP = 6.11 * pow(10, 9.5 * dryBulbNumOne / (265.5 + dryBulbNumOne)) * 100;
        }
        //大气压
        double A_B = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        double B_B = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        //露点蒸汽压
        double A_LBVP = exp(-5800.2206 / (273.15 + dewPointNumOne) + 1.3914993
                - 0.04860239 * (273.15 + dewPointNumOne) + 4.1764768e-05 * pow((273.15 + dewPointNumOne), 2)
                - 1.4452093e-08 * pow((273.15 + dewPointNumOne), 3) + 6.5459673 * log(273.15 + dewPointNumOne));
        //空气含湿量
        double A_LBMc = 0.622 * A_LBVP / (1000 * A_B - A_LBVP) * 1000;
        //饱和含湿量
        double A_GBMc = 0.622 * A_BVP / (1000 * A_B - A_BVP) * 1000;
        //含湿量饱和度
        double d = A_LBMc / A_GBMc;
        //露点蒸汽压
        double A_VP;
        // Vapour pressure equals the saturation pressure at the dew point, so each stream's
        // moisture content depends on its dew point and the pressure only. A 10 °C dew point gives
        // about 1228 Pa and 0.6219907 × 1228 / (101325 − 1228) × 1000 ≈ 7.63 g/kg.
        if (dewPointNumOne > 0) {
            A_VP = 6.11 * pow(10, 7.5 * dewPointNumOne / (237.3 + dewPointNumOne)) * 100;
        } else {
            A_VP = 6.11 * pow(10, 9.5 * dewPointNumOne / (265.5 + dewPointNumOne)) * 100;
        }
        //含湿量
        double moistureContentNumOne = 0.6219907 * A_VP / (1000 * A_B - A_VP) * 1000;//第一个含湿量
        double B_BVP;//二号干球的饱和蒸汽压
        if (dryBulbNumTwo > 0) {
            B_BVP = 6.11 * pow(10, 7.5 * dryBulbNumTwo / (237.3 + dryBulbNumTwo)) * 100;
        } else {
            B_BVP = 6.11 * pow(10, 9.5 * dryBulbNumTwo / (265.5 + dryBulbNumTwo)) * 100;
        }
        //露点蒸汽压
        double B_LBVP = exp(-5800.2206 / (273.15 + dewPointNumTwo) + 1.3914993
                - 0.04860239 * (273.15 + dewPointNumTwo) + 4.1764768e-05 * pow((273.15 + dewPointNumTwo), 2)
                - 1.4452093e-08 * pow((273.15 + dewPointNumTwo), 3) + 6.5459673 * log(273.15 + dewPointNumTwo));
        //空气含湿量
        double B_LBMc = 0.622 * B_LBVP / (1000 * B_B - B_LBVP) * 1000;
        //饱和含湿量
        double B_GBMc = 0.622 * B_BVP / (1000 * B_B - B_BVP) * 1000;
        //含湿量饱和度
        d = B_LBMc / B_GBMc;
        //露点蒸汽压
        double B_VP;
        // The second stream's dew point is converted the same way, with the branch chosen by that
        // dew point's own sign.
        if (dewPointNumTwo > 0) {
            B_VP = 6.11 * pow(10, 7.5 * dewPointNumTwo / (237.3 + dewPointNumTwo)) * 100;
        } else {
            B_VP = 6.11 * pow(10, 9.5 * dewPointNumTwo / (265.5 + dewPointNumTwo)) * 100;
        }
        //含湿量
        double moistureContentNumTwo = 0.6219907 * B_VP / (1000 * B_B - B_VP) * 1000;//第二个含湿量
        // As in the other methods, only moisture content and dry bulb are mixed; the dew point of
        // the mix is derived again from them.
        double moistureContent = (moistureContentNumOne * airVolumeNumOne + moistureContentNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);//最终含湿量

        //计算焓值
        double enthalpy = 1.01 * dryBulb + (2500 + 1.84 * dryBulb) * moistureContent / 1000;

        //相对湿度
        double C_BVP;//饱和蒸汽压
        if (dryBulb > 0) {
            C_BVP = 6.11 * pow(10, 7.5 * dryBulb / (237.3 + dryBulb)) * 100;
        } else {
            C_BVP = 6.11 * pow(10, 9.5 * dryBulb / (265.5 + dryBulb)) * 100;
        }
        double C_GBMc = 0.6219907 * C_BVP / (1000 * barometric - C_BVP) * 1000;//饱和含湿量
        //相对湿度
        double rh = moistureContent / C_GBMc;

        double C_VP = 1000 * moistureContent * barometric / (621.9907 + moistureContent);//计算空气中水蒸气分压力
        //露点温度
        if (dryBulb > 0) {
            // The mixed dew point comes from the mixed vapour pressure, as in
            // computeAirByMoistureContent.
            d = 237.3 / ((7.5 / log10(C_VP / 611)) - 1);
        } else {
            d = 265.5 / ((9.5 / log10(C_VP / 611)) - 1);
        }

        //风量
        double airVolume = airVolumeNumOne + airVolumeNumTwo;

        double wetBulb = -5.806 + 0.674 * dryBulb - 0.006 * dryBulb * dryBulb
                + (0.061 + 0.004 * dryBulb + 0.000099 * dryBulb * dryBulb) * rh * 100
                + (-0.000033 - 0.000007 * dryBulb - 0.0000004 * dryBulb * dryBulb)
                * rh * rh * 10000;//湿球温度

        // optionType is TYPE_DEW_POINT here, which falls to the default case in checkInputFormat,
        // so only altitude is range-checked.
        if (checkInputFormat(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                airVolumeNumTwo, dewPointNumOne, dewPointNumTwo)) {
            showResult(altitudeNum, dryBulb, barometric, density, moistureContent,
                    rh, enthalpy, d, airVolume, wetBulb);
        }
    }

    /**
     * 计算空气的物理参数：以湿球温度为基础参数
     * 基础参数校验通过后才显示结果
     */
    private void computeAirByWetBulb(double altitudeNum, double dryBulbNumOne, double dryBulbNumTwo,
                                     double airVolumeNumOne, double airVolumeNumTwo,
                                     double wetBulbNumOne, double wetBulbNumTwo) {
        //大气压
        double barometric = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        //干球温度
        double dryBulb = (dryBulbNumOne * airVolumeNumOne + dryBulbNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);
        //密度
        double density = ((29 * barometric) / (8314 * (dryBulb + 273.15))) * 1000;

        //相对湿度
        //饱和蒸汽压
        double A_BVP;
        // Saturation pressure at stream one's dry bulb, which the RH below is a fraction of.
        if (dryBulbNumOne > 0) {
            A_BVP = 6.11 * pow(10, 7.5 * dryBulbNumOne / (237.3 + dryBulbNumOne)) * 100;
        } else {
            A_BVP = 6.11 * pow(10, 9.5 * dryBulbNumOne / (265.5 + dryBulbNumOne)) * 100;
        }
        //大气压
        double A_B = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        //饱和蒸汽压
        double A_SQBHY;
        // Saturation pressure at the wet bulb, then saturated moisture content in kg/kg (no ×
        // 1000). The next expression sets moist-air enthalpy at the dry bulb equal to saturated
        // enthalpy at the wet bulb. That gives W = (1.005 tw + (2501 + 1.863 tw) Ws − 1.005 t) /
        // (2501 + 1.863 t), and W is turned into vapour pressure over A_BVP. When wet bulb equals
        // dry bulb, W equals Ws and RH comes out ≈ 1.
        if (wetBulbNumOne > 0) {
            A_SQBHY = 6.11 * pow(10, 7.5 * wetBulbNumOne / (237.3 + wetBulbNumOne)) * 100;
        } else {
            A_SQBHY = 6.11 * pow(10, 9.5 * wetBulbNumOne / (265.5 + wetBulbNumOne)) * 100;
        }
        //饱和含湿量
        double A_SQBHHSL = 0.6219907 * A_SQBHY / (1000 * A_B - A_SQBHY);
        //相对湿度
        double rhNumOne = 1000 * A_B * (1.005 * wetBulbNumOne + (2501 + 1.863 * wetBulbNumOne) * A_SQBHHSL - 1.005 * dryBulbNumOne)
                / (0.622 * A_BVP * (2501 + 1.863 * dryBulbNumOne) + A_BVP * (1.005 * wetBulbNumOne + (2501 + 1.863 * wetBulbNumOne)
                * A_SQBHHSL - 1.005 * dryBulbNumOne));

        //饱和蒸汽压
        double B_SQBHY;
        // The second stream repeats the derivation with its own wet and dry bulb, using the same
        // pressure A_B.
        if (wetBulbNumTwo > 0) {
            B_SQBHY = 6.11 * pow(10, 7.5 * wetBulbNumTwo / (237.3 + wetBulbNumTwo)) * 100;
        } else {
            B_SQBHY = 6.11 * pow(10, 9.5 * wetBulbNumTwo / (265.5 + wetBulbNumTwo)) * 100;
        }
        //饱和含湿量
        double B_SQBHHSL = 0.6219907 * B_SQBHY / (1000 * A_B - B_SQBHY);
        // Saturation pressure at stream two's dry bulb, the denominator of that stream's RH.
        double B_BVP;//二号干球的饱和蒸汽压
        if (dryBulbNumTwo > 0) {
            B_BVP = 6.11 * pow(10, 7.5 * dryBulbNumTwo / (237.3 + dryBulbNumTwo)) * 100;
        } else {
            B_BVP = 6.11 * pow(10, 9.5 * dryBulbNumTwo / (265.5 + dryBulbNumTwo)) * 100;
        }
        //相对湿度
        double rhNumTwo = 1000 * A_B * (1.005 * wetBulbNumTwo + (2501 + 1.863 * wetBulbNumTwo) * B_SQBHHSL - 1.005 * dryBulbNumTwo)
                / (0.622 * B_BVP * (2501 + 1.863 * dryBulbNumTwo) + B_BVP * (1.005 * wetBulbNumTwo + (2501 + 1.863 * wetBulbNumTwo)
                * B_SQBHHSL - 1.005 * dryBulbNumTwo));

        //计算含湿量
        double A_VP = A_BVP * rhNumOne;//水蒸气分压力
        // With RH known, each stream's moisture content follows exactly as in computeAirByRH, then
        // is volume-weighted.
        double moistureContentNumOne = 0.6219907 * A_VP / (1000 * A_B - A_VP) * 1000;//第一个含湿量
        double B_VP = B_BVP * rhNumTwo;
        // Same expression as barometric and A_B, so the same value.
        double B_B = 101.3250 * pow((1 - 0.0222257 * altitudeNum / 1000), 5.2560);
        double moistureContentNumTwo = 0.6219907 * B_VP / (1000 * B_B - B_VP) * 1000;//第二个含湿量
        //最终含湿量
        double moistureContent = (moistureContentNumOne * airVolumeNumOne + moistureContentNumTwo * airVolumeNumTwo)
                / (airVolumeNumOne + airVolumeNumTwo);

        //焓值
        double enthalpy = 1.01 * dryBulb + (2500 + 1.84 * dryBulb) * moistureContent / 1000;

        //相对湿度
        double C_BVP;//饱和蒸汽压
        if (dryBulb > 0) {
            C_BVP = 6.11 * pow(10, 7.5 * dryBulb / (237.3 + dryBulb)) * 100;
        } else {
            C_BVP = 6.11 * pow(10, 9.5 * dryBulb / (265.5 + dryBulb)) * 100;
        }
        double C_GBMc = 0.6219907 * C_BVP / (1000 * barometric - C_BVP) * 1000;//饱和含湿量
        //计算相对湿度
        double rh = moistureContent / C_GBMc;

        double C_VP = 1000 * moistureContent * barometric / (621.9907 + moistureContent);//计算空气中水蒸气分压力
        double d;//露点温度
        if (dryBulb > 0) {
            d = 237.3 / ((7.5 / log10(C_VP / 611)) - 1);
        } else {
            d = 265.5 / ((9.5 / log10(C_VP / 611)) - 1);
        }

        //风量
        double airVolume = airVolumeNumOne + airVolumeNumTwo;

        // The mix's wet bulb comes from the polynomial on the mixed dry bulb and RH, not from the
        // entered wet bulbs.
        double wetBulb = -5.806 + 0.674 * dryBulb - 0.006 * dryBulb * dryBulb
                + (0.061 + 0.004 * dryBulb + 0.000099 * dryBulb * dryBulb) * rh * 100
                + (-0.000033 - 0.000007 * dryBulb - 0.0000004 * dryBulb * dryBulb)
                * rh * rh * 10000;//湿球温度

        // optionType is TYPE_WET_BULB here, so checkInputFormat range-checks only altitude, not
        // the derived per-stream RH fractions.
        if (checkInputFormat(altitudeNum, dryBulbNumOne, dryBulbNumTwo, airVolumeNumOne,
                airVolumeNumTwo, rhNumOne, rhNumTwo)) {
            showResult(altitudeNum, dryBulb, barometric, density, moistureContent,
                    rh, enthalpy, d, airVolume, wetBulb);
        }
    }

    /**
     * 检查用户输入的参数是否符合规定的格式：海拔:[0-10000]，含湿量[0-2000]，相对湿度[0-100]
     *
     * @return true or false
     */
    private boolean checkInputFormat(double altitudeNum, double dryBulbNumOne, double dryBulbNumTwo,
                                     double airVolumeNumOne, double airVolumeNumTwo, double optionalNumOne, double optionalNumTwo) {
        boolean check = true;
        // Altitude is tested first and returns at once, so a bad altitude produces a single toast
        // and the humidity ranges are not tested.
        if (altitudeNum < 0 || altitudeNum > 10000) {
            showToast(UIUtils.getString(R.string.altitude_out_of_range));
            return false;
        }
        // Only moisture content (0–2000) and RH (0–100 %, here as a fraction 0–1) have per-stream
        // ranges; dew point and wet bulb fall to default and pass.
        switch (optionType) {
            case TYPE_MOISTURECONTENT:
                // Either stream outside the range fails the whole check with one toast.
                if (optionalNumOne < 0 || optionalNumOne > 2000
                        || optionalNumTwo < 0 || optionalNumTwo > 2000) {
                    check = false;
                    showToast(UIUtils.getString(R.string.moistureContent_out_of_range));
                }
                break;
            case TYPE_RH:
                if (optionalNumOne < 0 || optionalNumOne > 1
                        || optionalNumTwo < 0 || optionalNumTwo > 1) {
                    check = false;
                    showToast(UIUtils.getString(R.string.rh_out_of_range));
                }
                break;
            default:
                break;
        }
        // True unless a range test above failed; types without a case return true after the
        // altitude check.
        return check;
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard when the fragment pauses, passing a view from this fragment's
        // layout to the helper.
        UIUtils.hintSoftInput(getActivity(), etAirVolumeNumOne);
        super.onPause();
    }
}
