/*
 * Produces the phone temperature for display as three strings: the value, a status text and a
 * color name. A reading time of 0 from AppStateHelper means there is no earlier reading, so the
 * sensor is read. The sensor is also read when that time is more than 20 minutes old; otherwise
 * the value is estimated from the last stored temperature. When both read attempts fail, a random
 * high value is used. Every path stores result[0] back through AppStateHelper, which feeds the
 * next estimate.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.TemperatureView;
import com.valdalix.master.utils.TemperatureUtil;
import com.zennora.allround.state.AppStateHelper;
import com.zennora.allround.model.TemperatureModel;

import java.util.Random;

/**
 * 手机温度检测功能
 */

public class TemperaturePresenter extends BasePresenter<TemperatureView> {

    private TemperatureModel temperatureModel;

    public TemperaturePresenter(Context context) {
        super(context);
        temperatureModel = TemperatureModel.getInstance(context.getApplicationContext());
    }


    /**
     * @return 0 : 手机温度
     * 1 : 状态
     * 2 颜色
     */
    public String[] getTemperatureInfo() {

        final String[] result = new String[3];

        long temperature = AppStateHelper.getTemperatureTime();
        // 0 means no reading time has been recorded.
        if (temperature == 0) {
            //之前没有获取过温度,直接获取并赋值
            int temperatureState2 = TemperatureUtil.readTemperature();

            //二次读取
            if (temperatureState2 == -9999) {
                // -9999 marks a failed read, so a second attempt uses the Context-based overload.
                temperatureState2 = TemperatureUtil.readTemperature(getContext());
            }
            if (temperatureState2 != -9999) {
                result[0] = String.valueOf(temperatureState2);// 温度不低于35的时候显示手机温度偏高，颜色为红色
                // This branch counts exactly 35 as high, while the 20-minute branch below uses >
                // 35 and reports 35 as normal.
                if (temperatureState2 >= 35) {
                    result[1] = "手机温度偏高";
                    result[2] = "RED";
                } else {
                    result[1] = "手机温度正常";
                    result[2] = "BLUE";
                }
            } else {
                //获取不到: 温度在 35-40° 之间随机
                result[0] = randomInRange(35, 40);
                // Both read attempts failed, so the random value is always labeled high and red.
                result[1] = "手机温度偏高";
                result[2] = "RED";
            }

        } else if (System.currentTimeMillis() - temperature > 20 * 60 * 1000) {
            //获取过,但是已经超过20分钟,重新获取一次
            int temperatureState2 = TemperatureUtil.readTemperature();

            //二次读取
            if (temperatureState2 == -9999) {
                temperatureState2 = TemperatureUtil.readTemperature(getContext());
            }
            if (temperatureState2 != -9999) {
                result[0] = String.valueOf(temperatureState2);// 温度状态值大于35的时候显示手机温度偏高，颜色为红色
                // Here 35 itself falls into the normal, blue case.
                if (temperatureState2 > 35) {
                    result[1] = "手机温度偏高";
                    result[2] = "RED";
                } else {
                    result[1] = "手机温度正常";
                    result[2] = "BLUE";
                }
            } else {
                //获取不到: 温度在 35-40° 之间随机
                result[0] = randomInRange(35, 40);
                result[1] = "手机温度偏高";
                result[2] = "RED";
            }

        } else {
            //20分钟内: 根据上次的温度推算
            if (AppStateHelper.getTemperature() < 35) {
                //小于35: 最低28度, 否则降低5度
                if (AppStateHelper.getTemperature() <= 33) {
                    // Any previous value at or below 33 gives 28, the floor (33 - 5).
                    result[0] = String.valueOf(28);
                } else {
                    // The previous value here is exactly 34, so this yields 29.
                    result[0] = String.valueOf(AppStateHelper.getTemperature() - 5);
                }
            } else {
                //不低于35度: 30-34随机
                result[0] = randomInRange(30, 34);
            }

            // The estimated branch always reports normal and blue, whatever value was derived.
            result[1] = "手机温度正常";
            result[2] = "BLUE";
        }

        // The value stored here is what the next call within 20 minutes estimates from.
        AppStateHelper.setTemperature(Integer.parseInt(result[0]));

        return result;
    }

    public static String randomInRange(int min, int max) {
        Random random = new Random();
        // nextInt(max) gives 0..max-1, and modulo (max-min+1) plus min keeps both ends inclusive.
        // For example, (35, 40) gives 0..39 % 6 + 35 = 35..40. Residues 0 to 3 occur seven times
        // out of 40, so 35 to 38 come up slightly more often than 39 and 40.
        int result = random.nextInt(max) % (max - min + 1) + min;
        return String.valueOf(result);
    }

}
