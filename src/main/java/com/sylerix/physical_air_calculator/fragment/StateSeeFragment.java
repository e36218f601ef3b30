/*
 * Computes moist-air properties from an altitude, a dry-bulb temperature and one humidity quantity
 * the user picks, and shows them in a results table. The picked quantity is stored in optionType,
 * which a popup menu sets. That same field decides which compute method checkContent calls and
 * which result row hintNoShowContainer hides. The compute button parses the three fields and
 * dispatches to one of four compute methods; each passes its values to showResult, which
 * range-checks them and then either shows a toast or writes every result view. Picking a new
 * quantity clears the optional field and resets the results to zeros.
 */
package com.sylerix.physical_air_calculator.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.base.BaseFragment;
import com.sylerix.physical_air_calculator.utils.UIUtils;

public class StateSeeFragment extends BaseFragment
{

    /**
     * Values of optionType. Each one selects both the compute method in checkContent and the
     * result row hidden in hintNoShowContainer, so a new type needs a case in both switches and in
     * onClick.
     */
    private static final int TYPE_MOISTURECONTENT = 1;
    private static final int TYPE_RH = 2;
    private static final int TYPE_DEW_POINT = 3;
    private static final int TYPE_WET_BULB = 4;

    private EditText etAltitudeNum;
    private EditText etDryBulbNum;
    private TextView tvOptional;
    private EditText etOptionalNum;
    private TextView tvOptionalUnit;
    private Button btnCompute;
    private TextView tvAltitude;
    private TextView tvDryBulb;
    private TextView tvBarometric;
    private TextView tvDensity;
    private TextView tvMoistureContent;
    private TextView tvRH;
    private TextView tvBH;
    private TextView tvEnthalpy;
    private TextView tvDewPoint;
    private TextView tvWetBulb;
    private TextView tvPPM;
    /**
     * Created on first use in showSelectOptionalPopupwindow and reused after that;
     * dismissPopupWindow does nothing while it is still null.
     */
    private PopupWindow mPopupWindow;
    /**
     * Starts as relative humidity, so the RH row is hidden when initView first calls
     * hintNoShowContainer.
     */
    private int optionType = TYPE_RH;
    /**
     * Rebound to new views each time the popup is shown, because the popup layout is inflated
     * again on every call.
     */
    private TextView tvMoistureContentPop;
    private TextView tvRHPop;
    private TextView tvDewPointPop;
    private TextView tvWetBulbPop;
    private Button btnAltitudeClear;
    private Button btnDryBulbClear;
    private Button btnOptionalClear;
    /**
     * Result rows. The row for the selected input quantity is hidden, since that value is the one
     * the user typed.
     */
    private LinearLayout llDewPointContainer;
    private LinearLayout llMoistureContentContainer;
    private LinearLayout llRHContainer;
    private LinearLayout llWetBulbContainer;

    public StateSeeFragment()
    {
        super();
    }

    @Override
    public int getResLayoutId()
    {
        return R.layout.fragment_state_see;
    }

    @Override
    public void initView(View view)
    {
        etAltitudeNum = (EditText) view.findViewById(R.id.etAltitudeNum);
        etDryBulbNum = (EditText) view.findViewById(R.id.etDryBulbNum);
        tvOptional = (TextView) view.findViewById(R.id.tvOptional);
        etOptionalNum = (EditText) view.findViewById(R.id.etOptionalNum);
        tvOptionalUnit = (TextView) view.findViewById(R.id.tvOptionalUnit);
        btnCompute = (Button) view.findViewById(R.id.btnCompute);

        tvAltitude = (TextView) view.findViewById(R.id.tvAltitude);
        tvDryBulb = (TextView) view.findViewById(R.id.tvDryBulb);
        tvBarometric = (TextView) view.findViewById(R.id.tvBarometric);
        tvDensity = (TextView) view.findViewById(R.id.tvDensity);
        tvMoistureContent = (TextView) view.findViewById(R.id.tvMoistureContent);
        tvRH = (TextView) view.findViewById(R.id.tvRH);
        tvBH = (TextView) view.findViewById(R.id.tvBH);
        tvEnthalpy = (TextView) view.findViewById(R.id.tvEnthalpy);
        tvDewPoint = (TextView) view.findViewById(R.id.tvDewPoint);
        tvWetBulb = (TextView) view.findViewById(R.id.tvWetBulb);
        tvPPM = (TextView) view.findViewById(R.id.tvPPM);

        llMoistureContentContainer = (LinearLayout) view.findViewById(R.id.llMoistureContentContainer);
        llDewPointContainer = (LinearLayout) view.findViewById(R.id.llDewPointContainer);
        llWetBulbContainer = (LinearLayout) view.findViewById(R.id.llWetBulbContainer);
        llRHContainer = (LinearLayout) view.findViewById(R.id.llRHContainer);

        btnAltitudeClear = (Button) view.findViewById(R.id.btnAltitudeClear);
        btnDryBulbClear = (Button) view.findViewById(R.id.btnDryBulbClear);
        btnOptionalClear = (Button) view.findViewById(R.id.btnOptionalClear);

        UIUtils.relationEditTextClear(etAltitudeNum, btnAltitudeClear);
        UIUtils.relationEditTextClear(etDryBulbNum, btnDryBulbClear);
        UIUtils.relationEditTextClear(etOptionalNum, btnOptionalClear);
        // Needs the four container fields found above. With the default optionType, this hides the
        // RH row.
        hintNoShowContainer();
    }

    @Override
    public void initListener()
    {
        // Only the field label and the compute button get listeners here; the popup items get
        // theirs each time the popup is built.
        tvOptional.setOnClickListener(this);
        btnCompute.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Handles clicks from both the form and the popup items, which all register this fragment
        // as their listener.
        switch (v.getId())
        {
            case R.id.tvOptional:
                showSelectOptionalPopupwindow(tvOptional);
                break;
            case R.id.btnCompute:
                UIUtils.hintSoftInput(this.getActivity(), btnCompute);
                checkContent();
                break;
            // Each popup choice follows the same order. It stores the new type first, because
            // hintNoShowContainer reads it. Then it relabels the input and its unit, clears the
            // typed value and closes the popup.
            case R.id.tvMoistureContentPop:
                optionType = TYPE_MOISTURECONTENT;
                hintNoShowContainer();
                tvOptional.setText(R.string.moisture_content);
                tvOptionalUnit.setText("g/kg");
                etOptionalNum.setText("");
                // All zeros pass every check in showResult (altitude 0, phi 0, moisture 0, dry
                // bulb 0), so this writes zero text into every result view and removes values
                // computed for the old quantity.
                showResult(0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d);
                dismissPopupWindow();
                break;
            case R.id.tvRHPop:
                optionType = TYPE_RH;
                hintNoShowContainer();
                tvOptional.setText(R.string.rh);
                tvOptionalUnit.setText("%RH");
                etOptionalNum.setText("");
                showResult(0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d);
                dismissPopupWindow();
                break;
            case R.id.tvDewPointPop:
                optionType = TYPE_DEW_POINT;
                hintNoShowContainer();
                tvOptional.setText(R.string.dew_point);
                tvOptionalUnit.setText("\u2103");
                etOptionalNum.setText("");
                showResult(0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d);
                dismissPopupWindow();
                break;
            case R.id.tvWetBulbPop:
                optionType = TYPE_WET_BULB;
                hintNoShowContainer();
                tvOptional.setText(R.string.wet_bulb);
                tvOptionalUnit.setText("\u2103");
                etOptionalNum.setText("");
                showResult(0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d);
                dismissPopupWindow();
                break;
        }

    }

    private void checkContent()
    {
        // Whitespace is trimmed so that padded input still parses.
        String altitude = etAltitudeNum.getText().toString().trim();
        String dryBulb = etDryBulbNum.getText().toString().trim();
        String optional = etOptionalNum.getText().toString().trim();
        double altitudeNum;
        double dryBulbNum;
        double optionalNum;
        // Any empty or non-numeric field throws here. The toast is shown and nothing is computed,
        // so earlier results stay on screen. Double.parseDouble also accepts forms such as 1e3.
        try
        {
            altitudeNum = Double.parseDouble(altitude);
            dryBulbNum = Double.parseDouble(dryBulb);
            optionalNum = Double.parseDouble(optional);
        } catch (NumberFormatException e)
        {
            showToast(UIUtils.getString(R.string.input_right_num_format));
            e.printStackTrace();
            return;
        }
        switch (optionType)
        {
            case TYPE_MOISTURECONTENT:
                computeAirByMoistureContent(altitudeNum, dryBulbNum, optionalNum);
                break;
            case TYPE_RH:
                // Relative humidity is typed as a percentage but handled as a fraction from here
                // on: 50 becomes 0.5, and showResult multiplies it back by 100 for display.
                computeAirByRH(altitudeNum, dryBulbNum, optionalNum / 100);
                break;
            case TYPE_DEW_POINT:
                computeAirByDewPoint(altitudeNum, dryBulbNum, optionalNum);
                break;
            case TYPE_WET_BULB:
                computeAirByWetBulb(altitudeNum, dryBulbNum, optionalNum);
                break;

        }
    }

    /**
     * 已知干球温度和海拔高度的情况下，空气参数计算
     *
     * @param altitudeNum   海拔高度
     * @param dryBulbNum    干球温度
     * @param moistureContent 含湿量 g/kg
     */
    private void computeAirByMoistureContent(double altitudeNum, double dryBulbNum, double moistureContent)
    {
        //大气压
        double P = (101.325 * Math.pow(((1 - 0.0222257 * altitudeNum / 1000)), 5.256));
        //空气密度
        double density = (29 * P / (8314 * (273.15 + dryBulbNum))) * 1000;
        //饱和水蒸气分压
        double humid_p;
        // P above is the pressure in kPa derived from the altitude (0 m gives 101.325), and
        // density is in kg/m³; at sea level and 20 ℃ it is 29·101325/(8314·293.15) ≈ 1.21. The
        // saturation vapour pressure in Pa uses one Magnus constant pair above 0 ℃ and another at
        // or below 0 ℃. Both give 611 Pa at 0 ℃, and at 20 ℃ the first gives about 2339 Pa.
        if (dryBulbNum > 0)
        {
            humid_p = (6.11 * Math.pow(10, (7.5 * dryBulbNum / (237.3 + dryBulbNum)))) * 100;
        } else
        {
            humid_p = (6.11 * Math.pow(10, (9.5 * dryBulbNum / (265.5 + dryBulbNum)))) * 100;
        }
        //饱和含湿量
        double HM = (0.6219907 * humid_p / (1000 * P - humid_p)) * 1000;
        //相对湿度
        double phi = moistureContent / HM;
        //绝对湿度
        double B = (moistureContent * P * 1000) / (621.9907 + moistureContent);
        //比焓
        double h = 1.01 * dryBulbNum + (2500 + 1.84 * dryBulbNum) * moistureContent / 1000;
        //湿球温度
        double w = -5.806 + 0.674 * dryBulbNum - 0.006 * dryBulbNum * dryBulbNum + (0.061 + 0.004 * dryBulbNum + 0.000099 * dryBulbNum * dryBulbNum) * phi * 100
                +
                (-0.000033 - 0.000007 * dryBulbNum - 0.0000004 * dryBulbNum * dryBulbNum) * phi * phi * 10000;
        //露点
        double T = 0d;
        // Above, HM is the saturated moisture content in g/kg (about 14.7 at 20 ℃ and sea level),
        // and phi is the given moisture content divided by HM. B inverts d = 621.9907·p/(1000·P −
        // p) to get the vapour partial pressure p in Pa. The dew point inverts the Magnus form: B
        // = 611 Pa makes the logarithm 0, 7.5/0 becomes infinity, and T comes out as 0 ℃. The
        // constant pair is chosen by the sign of the dry-bulb temperature.
        if (dryBulbNum > 0)
        {
            T = 237.3 / (7.5 / Math.log10(B / 611.000) - 1);
        } else
        {
            T = 265.5 / (9.5 / Math.log10(B / 611.000) - 1);
        }
        //ppm
        double ppmv = moistureContent * density * 1000 * 1.245 * (273 + dryBulbNum) / 273 * P * 1000 / (1000 * P + B);
        // The argument order must match showResult's parameters: the given moisture content goes
        // in as HM and the derived vapour pressure B goes in as p.
        showResult(altitudeNum, dryBulbNum, P, density, moistureContent, phi, B, h, T, w, ppmv);
    }

    /**
     * 已知干球温度和海拔高度的情况下，空气参数计算
     *
     * @param altitudeNum 海拔高度
     * @param dryBulbNum  干球温度
     * @param rh          相对湿度
     */
    private void computeAirByRH(double altitudeNum, double dryBulbNum, double rh)
    {
        //大气压
        double patm = (101.325 * Math.pow(((1 - 0.0222257 * altitudeNum / 1000)), 5.256));
        //空气密度
        double density = (29 * patm / (8314 * (273.15 + dryBulbNum))) * 1000;
        //饱和水蒸气分压
        double humid_p;
        // Same pressure, density and saturation-pressure steps as computeAirByMoistureContent,
        // with rh already a fraction.
        if (dryBulbNum > 0)
        {
            humid_p = (6.11 * Math.pow(10, (7.5 * dryBulbNum / (dryBulbNum + 237.3)))) * 100;
        } else
        {
            humid_p = (6.11 * Math.pow(10, (9.5 * dryBulbNum / (265.5 + dryBulbNum)))) * 100;
        }
        //饱和含湿量
        double d = (0.6219907 * humid_p / (1000 * patm - humid_p)) * 1000;
        //绝对湿度
        double p = humid_p * rh;
        //含湿量计算
        double HM = (0.6219907 * p / (1000 * patm - p)) * 1000;
        //比焓
        double h = 1.01 * dryBulbNum + (2500 + 1.84 * dryBulbNum) * HM / 1000;
        //湿球温度
        double w = -5.806 + 0.674 * dryBulbNum - 0.006 * dryBulbNum * dryBulbNum + (0.061 + 0.004 * dryBulbNum + 0.000099 * dryBulbNum * dryBulbNum) * rh * 100
                +
                (-0.000033 - 0.000007 * dryBulbNum - 0.0000004 * dryBulbNum * dryBulbNum) * rh * rh * 10000;
        //露点
        double T;
        // Above, p is the vapour partial pressure humid_p·rh, and HM is the moisture content
        // derived from it. At 20 ℃, sea level and rh 0.5, p ≈ 1169.5 Pa and HM ≈ 7.26 g/kg. Then
        // log10(1169.5/611) ≈ 0.282 and 7.5/0.282 − 1 ≈ 25.6, so T ≈ 9.3 ℃. An rh of 0 makes the
        // logarithm negative infinity, which gives T = −237.3.
        if (dryBulbNum > 0)
        {
            T = 237.3 / (7.5 / Math.log10(p / 611.000) - 1);
        } else
        {
            T = 265.5 / (9.5 / Math.log10(p / 611.000) - 1);
        }
        //ppm
        double ppmv = HM * density * 1000 * 1.245 * (273 + dryBulbNum) / 273 * patm * 1000 / (1000 * patm + p);
        // rh itself is passed as phi, so the range check in showResult rejects typed percentages
        // below 0 or above 100.
        showResult(altitudeNum, dryBulbNum, patm, density, HM, rh, p, h, T, w, ppmv);
    }

    /**
     * 已知干球温度和海拔高度的情况下，空气参数计算
     *
     * @param altitudeNum    海拔高度
     * @param dryBulbNum     干球温度
     * @param dew_pointInput 露点温度 ℃
     */
    private void computeAirByDewPoint(double altitudeNum, double dryBulbNum, double dew_pointInput)
    {
        //大气压
        double patm = (101.325 * Math.pow(((1 - 0.0222257 * altitudeNum / 1000)), 5.256));
        //空气密度
        double density = (29 * patm / (8314 * (273.15 + dryBulbNum))) * 1000;
        //饱和水蒸气分压
        double humid_p;
        // Saturation pressure at the dry-bulb temperature; its moisture content hm is the
        // denominator of phi below.
        if (dryBulbNum > 0)
        {
            humid_p = (6.11 * Math.pow(10, (7.5 * dryBulbNum / (dryBulbNum + 237.3)))) * 100;
        } else
        {
            humid_p = (6.11 * Math.pow(10, (9.5 * dryBulbNum / (265.5 + dryBulbNum)))) * 100;
        }
        //饱和含湿量
        double hm = (0.6219907 * humid_p / (1000 * patm - humid_p)) * 1000;
        //露点相对应的饱和水蒸气分压
        double TL = Math.exp(-5800.2206 / (273.15 + dew_pointInput) + 1.3914993 - 0.04860239 * (273.15 + dew_pointInput) + 0.000041764768 * Math
                .pow((273.15 + dew_pointInput), 2) - 0.000000014452093 * Math.pow((273.15 + dew_pointInput), 3) + 6.5459673 * Math.log(273.15 +
                dew_pointInput));
        //露点时含湿量
        double d = 0.6219 * TL / (1000 * patm - TL) * 1000;
        //绝对湿度
        double p;
        // The vapour pressure equals the saturation pressure at the dew point, so the same Magnus
        // branches are applied to dew_pointInput, chosen by the dew point's own sign.
        if (dew_pointInput > 0)
        {
            p = (6.11 * Math.pow(10, (7.5 * dew_pointInput / (dew_pointInput + 237.3)))) * 100;
        } else
        {
            p = (6.11 * Math.pow(10, (9.5 * dew_pointInput / (265.5 + dew_pointInput)))) * 100;
        }
        // Here phi is a ratio of moisture contents, HM/hm, not of pressures. A dew point equal to
        // the dry bulb gives 1, and a higher dew point pushes phi past 1, so showResult rejects
        // the input.
        double HM = (0.6219907 * p / (1000 * patm - p)) * 1000;
        //相对湿度
        double phi = HM / hm;
        //比焓
        double h = 1.01 * dryBulbNum + (2500 + 1.84 * dryBulbNum) * HM / 1000;
        //湿球温度
        double w = -5.806 + 0.674 * dryBulbNum - 0.006 * dryBulbNum * dryBulbNum + (0.061 + 0.004 * dryBulbNum + 0.000099 * dryBulbNum * dryBulbNum)
                * phi * 100 +
                (-0.000033 - 0.000007 * dryBulbNum - 0.0000004 * dryBulbNum * dryBulbNum) * phi * phi * 10000;
        //ppm
        double ppmv = HM * density * 1000 * 1.245 * (273 + dryBulbNum) / 273 * patm * 1000 / (1000 * patm + p);
        // The typed dew point is passed through as T instead of being recomputed.
        showResult(altitudeNum, dryBulbNum, patm, density, HM, phi, p, h, dew_pointInput, w, ppmv);
    }

    /**
     * 已知干球温度和海拔高度的情况下，空气参数计算
     *
     * @param altitudeNum 海拔高度
     * @param dryBulbNum  干球温度
     * @param w           湿球温度
     */
    private void computeAirByWetBulb(double altitudeNum, double dryBulbNum, double w)
    {
        //大气压
        double patm = (101.325 * Math.pow(((1 - 0.0222257 * altitudeNum / 1000)), 5.256));
        //空气密度
        double density = (29 * patm / (8314 * (273.15 + dryBulbNum))) * 1000;
        //饱和蒸汽压
        double humid_p;
        // humid_p is the saturation pressure at the dry-bulb temperature and is the base for phi
        // and p below.
        if (dryBulbNum > 0)
        {
            humid_p = (6.11 * Math.pow(10, (7.5 * dryBulbNum / (dryBulbNum + 237.3)))) * 100;
        } else
        {
            humid_p = (6.11 * Math.pow(10, (9.5 * dryBulbNum / (265.5 + dryBulbNum)))) * 100;
        }
        // 湿球时空气中水蒸气分压力，Pa
        double pws;
        // Saturation pressure at the wet-bulb temperature, again branched on the sign of that
        // temperature.
        if (w > 0)
        {
            pws = (6.11 * Math.pow(10, (7.5 * w / (w + 237.3)))) * 100;
        } else
        {
            pws = (6.11 * Math.pow(10, (9.5 * w / (265.5 + w)))) * 100;
        }
        //湿球时含湿量
        double dws = 0.622 * pws / (1000 * patm - pws);
        //湿球时空气的焓
        double his = 1.005 * w + dws * (2501 + 1.863 * w);
        //相对湿度
        double phi = (his - 1.005 * dryBulbNum) * patm * 1000 / (0.622 * humid_p * (2501 + 1.863 * dryBulbNum) + (his - 1.005 * dryBulbNum)
                * humid_p);
        //绝对湿度
        double p = phi * humid_p;
        //饱和含湿量
        double hm = (0.6219907 * humid_p / (1000 * patm - humid_p)) * 1000;
        //露点
        double T = 243.92 * UIUtils.log(p / 610.78, 10) / (7.69 - UIUtils.log(p / 610.78, 10));
        //露点相对应的饱和水蒸气分压
        double TL = Math.exp(-5800.2206 / (273.15 + T) + 1.3914993 - 0.04860239 * (273.15 + T) + 0.000041764768 * Math.pow((273.15 +
                T), 2) - 0.000000014452093 * Math.pow((273.15 + T), 3) + 6.5459673 * Math.log(273.15 + T));
        //露点时含湿量
        double d = 0.6219 * TL / (1000 * patm - TL) * 1000;
        //含湿量
        double HM = (0.6219907 * p / (1000 * patm - p)) * 1000;
        //焓
        double h = 1.01 * dryBulbNum + (2500 + 1.84 * dryBulbNum) * HM / 1000;
        // Above, dws is in kg/kg, unlike the g/kg values elsewhere, and his is the enthalpy of
        // saturated air at the wet bulb. phi sets the air's enthalpy 1.005·t + d·(2501 + 1.863·t)
        // equal to his and solves for d. It then converts d to relative humidity through d =
        // 0.622·phi·humid_p/(1000·patm − phi·humid_p). T is 243.92·L/(7.69 − L), with L =
        // UIUtils.log(p/610.78, 10), and HM follows from p.
        double ppmv = HM * density * 1000 * 1.245 * (273 + dryBulbNum) / 273 * patm * 1000 / (1000 * patm + p);
        // The typed wet-bulb temperature goes to showResult unchanged as w.
        showResult(altitudeNum, dryBulbNum, patm, density, HM, phi, p, h, T, w, ppmv);
    }

    /**
     * 显示结果
     */
    private void showResult(double altitudeNum, double dryBulbNum, double patm, double density, double HM, double phi, double p, double h, double T,
                            double w, double ppmv)
    {
        // Checks run in order, and only the first failure is shown as a toast. On any failure no
        // view is written, so the previous results remain. The dry bulb is checked only against an
        // upper bound.
        if (altitudeNum < 0 || altitudeNum > 10000)
        {
            showToast(UIUtils.getString(R.string.altitude_out_of_range));
        } else if (phi < 0 || phi > 1.000000000001)
        {
            // The tiny margin above 1 lets through a phi that equals 1 up to floating-point error,
            // such as from a dew point equal to the dry bulb.
            showToast(UIUtils.getString(R.string.rh_out_of_range));
        } else if (HM < 0 || HM > 2000)
        {
            showToast(UIUtils.getString(R.string.moistureContent_out_of_range));
        } else if (dryBulbNum > 99.5)
        {
            showToast(UIUtils.getString(R.string.dryBulb_out_of_range));
        } else
        {
            // Decimal places differ per quantity: pressure 3, density and enthalpy 2, vapour
            // pressure and ppmv 0, moisture content 4, and the rest 1.
            tvAltitude.setText(UIUtils.double2Str(altitudeNum, 1));
            tvDryBulb.setText(UIUtils.double2Str(dryBulbNum, 1));
            tvBarometric.setText(UIUtils.double2Str(patm, 3));
            tvDensity.setText(UIUtils.double2Str(density, 2));
            tvEnthalpy.setText(UIUtils.double2Str(h, 2));
            tvBH.setText(UIUtils.double2Str(p, 0));
            tvPPM.setText(UIUtils.double2Str(ppmv, 0));
            tvMoistureContent.setText(UIUtils.double2Str(HM, 4));
            // phi is a fraction, so 0.5 is shown as 50.0%.
            tvRH.setText(UIUtils.double2Str((phi * 100), 1) + "%");
            tvDewPoint.setText(UIUtils.double2Str(T, 1));
            tvWetBulb.setText(UIUtils.double2Str(w, 1));

        }

    }

    /**
     * 根据选择的项显示弹窗
     */
    private void showSelectOptionalPopupwindow(View parentView)
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        // The content view is inflated on every call while the PopupWindow object is reused, so
        // the item fields and their listeners are rebound each time.
        View contentView = View.inflate(getActivity(), R.layout.popup_filter_option_state_see, null);
        if (mPopupWindow == null)
        {
            mPopupWindow = new PopupWindow(getActivity());
        }
        tvMoistureContentPop = (TextView) contentView.findViewById(R.id.tvMoistureContentPop);
        tvRHPop = (TextView) contentView.findViewById(R.id.tvRHPop);
        tvDewPointPop = (TextView) contentView.findViewById(R.id.tvDewPointPop);
        tvWetBulbPop = (TextView) contentView.findViewById(R.id.tvWetBulbPop);

        // Clicks on the items reach onClick, which stores the choice and closes the popup.
        tvMoistureContentPop.setOnClickListener(this);
        tvRHPop.setOnClickListener(this);
        tvDewPointPop.setOnClickListener(this);
        tvWetBulbPop.setOnClickListener(this);

        mPopupWindow.setContentView(contentView);
        // 动画效果
        mPopupWindow.setAnimationStyle(R.style.style_popupwindow_select_photo);
        // Fixed 200 dp width; the height wraps the four items.
        mPopupWindow.setWidth(UIUtils.dp2px(200));
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while it is open.
        mPopupWindow.setFocusable(true);
        // A background together with setOutsideTouchable lets a touch outside the popup dismiss
        // it. The popup is then shown below the label, shifted 35 dp left and 15 dp down.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击窗口外面消失
        mPopupWindow.setOutsideTouchable(true);
        // 显示
        mPopupWindow.showAsDropDown(parentView, UIUtils.dp2px(-35), UIUtils.dp2px(15));
    }

    /**
     * 根据选择项隐藏相应的布局
     */
    private void hintNoShowContainer()
    {
        // Every row is made visible first, so a row hidden for the previous choice reappears; then
        // only the row for optionType is hidden. An optionType outside the four constants leaves
        // all rows visible.
        llMoistureContentContainer.setVisibility(View.VISIBLE);
        llDewPointContainer.setVisibility(View.VISIBLE);
        llWetBulbContainer.setVisibility(View.VISIBLE);
        llRHContainer.setVisibility(View.VISIBLE);
        switch (optionType)
        {
            case TYPE_MOISTURECONTENT:
                llMoistureContentContainer.setVisibility(View.GONE);
                break;
            case TYPE_RH:
                llRHContainer.setVisibility(View.GONE);
                break;
            case TYPE_DEW_POINT:
                llDewPointContainer.setVisibility(View.GONE);
                break;
            case TYPE_WET_BULB:
                llWetBulbContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 弹窗消失
     */
    public void dismissPopupWindow()
    {
        // Does nothing if the popup was never created.
        if (mPopupWindow != null)
        {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onPause()
    {
        UIUtils.hintSoftInput(this.getActivity(), etAltitudeNum);
        super.onPause();
    }

}
