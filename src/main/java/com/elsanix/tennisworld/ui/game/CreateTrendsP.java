/*
 * Drives publishing a tournament update. createTrends checks the text, then sends the token,
 * tournament id, text and image value, all pulled from the listener at call time. addFiles uploads
 * picture files and hands the returned url back. Neither method keeps state of its own, and every
 * outcome goes back through CreateTrendListener. A caller with pictures must call addFiles first
 * and start createTrends from addFilesSuccess, so getEventsImg already returns the uploaded url
 * when it is read.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.CreateTrendsBean;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.beans.mine.HeadImgBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class CreateTrendsP extends PresenterBase {

    private CreateTrendListener createTrendListener;

    /**
     * setActivity registers the screen whose resources and context the messages, progress dialog
     * and login redirect below use, so it runs before any request can be made.
     */
    public CreateTrendsP(CreateTrendListener createTrendListener, FragmentActivity activity) {
        this.createTrendListener = createTrendListener;
        setActivity(activity);
    }

    /**
     * 发布赛事动态
     */
    public void createTrends() {
        // getEventContent in the screen trims the text, so whitespace-only input also stops here
        // with a prompt and no request is sent.
        if (TextUtils.isEmpty(createTrendListener.getEventContent())) {
            makeText(getActivity().getResources().getString(R.string.trend_content));
        } else {
            String token = createTrendListener.getToken();
            String TournamentId = createTrendListener.getTournamentId();
            String Content = createTrendListener.getEventContent();
            String Img = createTrendListener.getEventsImg();
            // Each of the three callbacks dismisses this dialog first, so it does not stay up
            // after a reply.
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().createTrend(token, TournamentId, Content, Img, new DataCallback<CreateTrendsBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                    createTrendListener.createTrendFail();
                }

                @Override
                public void onSuccess(CreateTrendsBean.DataBean response, int id) {
                    Utils.getUtils().dismissDialog();
                    EventsInfoBean eventsInfo = response.getEventsInfo();
                    createTrendListener.createTrendSuccess(eventsInfo);
                }

                @Override
                public void onStatusError(String info, String data) {
                    Utils.getUtils().dismissDialog();
                    // A status error whose data equals the token_out string sends the user to
                    // login instead of showing the text. createTrendFail is still called in both
                    // cases.
                    if (TextUtils.equals(data, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(data);
                    }
                    createTrendListener.createTrendFail();
                }
            });
        }
    }

    /**
     * Uploads all given files in one request and passes back only the single url from the reply,
     * with type unchanged. No dialog is shown here. On failure only a message appears: the
     * listener is not told, so createTrends is not reached.
     */
    public void addFiles(String token, Map<String, File> file, final String type) {
        NetworkUtils.getNetworkUtils().addFiles(token, file, new DataCallback<HeadImgBean.DataBean>() {
            @Override
            public void onSuccess(HeadImgBean.DataBean response, int id) {
                createTrendListener.addFilesSuccess(response.getUrl(), type);
            }

            @Override
            public void onStatusError(String info, String data) {
                makeText(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    public interface CreateTrendListener {
        String getToken();

        String getEventContent();

        String getTournamentId();

        String getEventsImg();

        void createTrendSuccess(EventsInfoBean eventsInfo);

        void createTrendFail();

        void addFilesSuccess(String url, String type);
    }
}
