/*
 * Stand-in for the airsaid pickers (package com.airsaid.pickerviewlibrary), which no registry serves:
 * a small working replacement written from the app's calls. Three linked wheels (province, city,
 * district) over a small built-in list; "确定" hands back province, city and district separated by
 * spaces, e.g. "广东省 广州市 天河区" ("北京市 北京市 朝阳区" where the city is the province itself).
 */
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

public class CityPickerView extends BasePickerView {

    /**
     * Province, then for each city its name followed by its districts.
     */
    private static final String[][][] AREAS = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"广东省"},
                    {"广州市", "天河区", "越秀区", "海珠区", "白云区"},
                    {"深圳市", "福田区", "南山区", "罗湖区", "宝安区"},
                    {"珠海市", "香洲区", "斗门区", "金湾区"}},
            {{"浙江省"},
                    {"杭州市", "上城区", "西湖区", "滨江区", "余杭区"},
                    {"宁波市", "海曙区", "江北区", "鄞州区"}},
            {{"江苏省"},
                    {"南京市", "玄武区", "鼓楼区", "建邺区", "秦淮区"},
                    {"苏州市", "姑苏区", "吴中区", "相城区"}},
            {{"四川省"},
                    {"成都市", "锦江区", "青羊区", "武侯区", "成华区"},
                    {"绵阳市", "涪城区", "游仙区"}},
            {{"湖北省"},
                    {"武汉市", "江岸区", "武昌区", "洪山区", "汉阳区"},
                    {"宜昌市", "西陵区", "伍家岗区"}},
    };

    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker districtWheel;
    private OnCitySelectListener listener;

    public CityPickerView(Context context) {
        super(context);
        provinceWheel = addWheel();
        cityWheel = addWheel();
        districtWheel = addWheel();
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i][0][0];
        }
        setLabels(provinceWheel, provinces, 0);
        showCities(0);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts(provinceWheel.getValue(), newVal);
            }
        });
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener == null) {
            return;
        }
        String[][] province = AREAS[provinceWheel.getValue()];
        String[] city = province[cityWheel.getValue() + 1];
        String district = city[districtWheel.getValue() + 1];
        listener.onCitySelect(province[0][0] + " " + city[0] + " " + district);
    }

    private void showCities(int province) {
        String[][] cities = AREAS[province];
        String[] names = new String[cities.length - 1];
        for (int i = 1; i < cities.length; i++) {
            names[i - 1] = cities[i][0];
        }
        setLabels(cityWheel, names, 0);
        showDistricts(province, 0);
    }

    private void showDistricts(int province, int city) {
        String[] entry = AREAS[province][city + 1];
        String[] districts = new String[entry.length - 1];
        System.arraycopy(entry, 1, districts, 0, districts.length);
        setLabels(districtWheel, districts, 0);
    }

    public interface OnCitySelectListener {
        /**
         * The chosen place: province, city and district separated by spaces.
         */
        void onCitySelect(String str);
    }
}
