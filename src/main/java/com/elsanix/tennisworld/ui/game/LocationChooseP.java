/*
 * Loads city lists for the location picker. getCitys shows a progress dialog, fetches the hot
 * cities and the other cities, reshapes both lists and hands them to LocationChooseListener. On
 * either error path it only dismisses the dialog and shows a toast, and the listener is not
 * called.
 */
package com.elsanix.tennisworld.ui.game;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GameCitysBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class LocationChooseP extends PresenterBase {

    private LocationChooseListener locationChooseListener;

    public LocationChooseP(LocationChooseListener locationChooseListener, BaseUI baseUI) {
        this.locationChooseListener = locationChooseListener;
        setActivity(baseUI);
    }

    public void getCitys() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getLocationCitys(new DataCallback<GameCitysBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(GameCitysBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                List<GameCitysBean.DataBean.HostCityBean> hostCityBeanList = response.getHostCity();
                // A synthetic head entry with status 1 is placed first in the hot list; GameUI
                // compares a returned city against its name to clear the player city filter.
                GameCitysBean.DataBean.HostCityBean head = new GameCitysBean.DataBean.HostCityBean();
                head.setCityName("全部地区");
                head.setStatus(1);
                hostCityBeanList.add(0,head);
                List<GameCitysBean.DataBean.OtherCityBean> allCitys = response.getOtherCity();
                // Each city is marked when the first character of its spelling differs from the
                // previous city's, and index 0 is always marked. For example, spellings "anshan",
                // "anyang", "beijing" give true, false, true.
                for (int i = 0; i < allCitys.size();i++){
                    if (i == 0){
                        allCitys.get(i).setFirstLetter(true);
                    }else {
                        String firstLetterC = allCitys.get(i).getCitySpell().charAt(0) + "";
                        String firstLetterP = allCitys.get(i - 1).getCitySpell().charAt(0) + "";

                        if (TextUtils.equals(firstLetterC, firstLetterP)) {
                            allCitys.get(i).setFirstLetter(false);
                        } else {
                            allCitys.get(i).setFirstLetter(true);
                        }
                    }


                }
                // This entry is added after the loop so that it is never compared by spelling.
                // Placing it at index 0 shifts every real city up by one, and the hot list reaches
                // the listener both directly and inside this entry.
                GameCitysBean.DataBean.OtherCityBean dateBean = new GameCitysBean.DataBean.OtherCityBean();
                dateBean.setHotList(hostCityBeanList);
                allCitys.add(0,dateBean);
                locationChooseListener.getLocationCitySuccess(hostCityBeanList,allCitys);
            }

            @Override
            public void onStatusError(String status, String info) {
                Utils.getUtils().dismissDialog();
                makeText(info);
            }
        });
    }


    public interface LocationChooseListener {
        void getLocationCitySuccess(List<GameCitysBean.DataBean.HostCityBean> hotList, List<GameCitysBean.DataBean.OtherCityBean> allCitys);
    }
}
