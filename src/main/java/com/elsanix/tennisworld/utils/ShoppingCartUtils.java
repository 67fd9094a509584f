/*
 * Sums price times quantity over the cart items and formats the total to two decimals; a null or
 * empty list gives "0.00".
 */
package com.elsanix.tennisworld.utils;

import com.elsanix.tennisworld.beans.mine.MineShoppingBean;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartUtils {
    public static String computeTotal(List<MineShoppingBean.DataBean.DatasBean> datas) {
        double total = 0;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                int num = datas.get(i).getNum();
                // Quantities of zero or less count as one: num 0 at price 12.5 adds 12.5.
                num = num <= 0 ? 1 : num;
                double nPrice = datas.get(i).getnPrice();
                total += num * nPrice;
            }
            DecimalFormat myformat = new DecimalFormat("0.00");
            String format2 = myformat.format(total);
            return format2;
        } else {
            return "0.00";
        }


    }
}
