/*
 * Screen for writing a tournament update with up to three pictures and publishing it through
 * CreateTrendsP. picList holds the picked image paths. While fewer than three are picked, it also
 * holds one trailing empty string that acts as the add-picture tile, and item clicks, activity
 * results and deletions all edit the list while keeping that rule. Publishing strips the tile,
 * uploads any pictures through addFiles, and starts createTrends only in addFilesSuccess with the
 * returned url. A successful publish returns the created update to the caller as the activity
 * result and closes the screen.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.TrendsPicAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.pop.PopIco;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.AddImageUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthEmojiFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.create_trends_ui)
public class CreateTrendsUI extends BaseUI implements MultiItemTypeAdapter.OnItemClickListener, TrendsPicAdapter.OnDeletePicListener, CreateTrendsP.CreateTrendListener {

    /**
     * Intent key for the starting list of image paths; initPic expects the extra to be present.
     */
    public static final String TRENDS_PIC = "trends_pic";

    @ViewInject(R.id.et_trends_content)
    EditText et_trends_content;
    @ViewInject(R.id.rv_pic)
    RecyclerView rv_pic;
    @ViewInject(R.id.tv_content_length)
    TextView tv_content_length;

    private TrendsPicAdapter trendsPicAdapter;
    private CreateTrendsP createTrendsP;
    private String token;
    private ArrayList<String> picList;
    private ArrayList<String> addPicList;
    private Uri mOutputUri;

    private String[] showPicList = new String[3];

    /**
     * Value that getEventsImg reports: the upload url, or empty when no picture is sent.
     */
    private String trendsImg = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        token = MyApplication.getToken();
        initEditContent();
        initPic();
    }

    @Override
    protected void prepareData() {
        createTrendsP = new CreateTrendsP(this, this);
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 设置赛况
     */
    private void initEditContent() {
        // The same limit of 300 is used by this filter and by the remaining-count label below.
        et_trends_content.setFilters(new InputFilter[]{new MaxTextLengthEmojiFilter(300, getResources().getString(R.string.et_length_300_tip))});
        et_trends_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = et_trends_content.getText().toString();
                // Counts with String.length over the whole text, so 120 characters show 180 left.
                tv_content_length.setText("还可以输入" + (300 - content.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initPic() {
        Intent intent = getIntent();
        // The empty add tile is appended only when the list is short of three. A list of exactly
        // three paths gets no tile, so no more can be added until one is deleted.
        picList = intent.getStringArrayListExtra(TRENDS_PIC);
        if (picList.size() < 3) {
            picList.add("");
        }
        trendsPicAdapter = new TrendsPicAdapter(this, R.layout.add_trends_pic_item);
        trendsPicAdapter.setData(picList);
        rv_pic.setAdapter(trendsPicAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(linearLayoutManager);
        trendsPicAdapter.setOnItemClickListener(this);
        trendsPicAdapter.setOnDeletePicListener(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_publish,R.id.bt_publish_trends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_publish:   //发布赛事动态
                publishTrend();
                break;
            case R.id.bt_publish_trends:
                publishTrend();
                break;
        }
    }

    public void publishTrend() {
        addPicList = new ArrayList<>();
        addPicList.addAll(picList);
        // Drops the empty tile. A list of three drops its last entry only if that entry is empty,
        // and a shorter list always ends with the tile. Example: [a, b, ""] becomes [a, b], while
        // [a, b, c] is sent whole.
        if (picList.size() == 3 && TextUtils.isEmpty(picList.get(2))) {
            addPicList.remove(addPicList.size() - 1);
        } else if (picList.size() < 3) {
            addPicList.remove(addPicList.size() - 1);
        }
        Map<String, File> file = new LinkedHashMap<>();
        // With pictures, the upload runs first and createTrends is started from addFilesSuccess.
        // Files go in the order picked; they are keyed by name, so two paths sharing a file name
        // send only one file.
        if (addPicList.size() > 0) {
            for (int i = 0; i < addPicList.size(); i++) {
                File file1 = new File(addPicList.get(i));
                file.put(file1.getName(), file1);
            }
            createTrendsP.addFiles(token, file, "");
        }else {
            // Cleared so a url left from an earlier upload is not attached to a post without
            // pictures.
            trendsImg = "";
            createTrendsP.createTrends();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (picList.size() < 4) {
            if (TextUtils.isEmpty(picList.get(picList.size() - 1))) {
                if (position == picList.size() - 1) {
                    AddImageUtils.setType(3);
                    PopIco popIco = new PopIco(view, getActivity());
                    popIco.showAsDropDown();
                    popIco.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_pop_ico_camera:    //相机
                                    AddImageUtils.requestCamera(CreateTrendsUI.this);
                                    break;
                                case R.id.tv_pop_ico_photo: //相册
                                    // picList.size() counts the tile, so 4 - size equals the free
                                    // slots. With [a, ""] the gallery allows two more picks.
                                    PictureSelector.create(CreateTrendsUI.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(4 - picList.size())
                                            .minSelectNum(1)
                                            .imageSpanCount(4)
                                            .selectionMode(PictureConfig.MULTIPLE)
                                            .isCamera(false)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results leave picList untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  //相册返回的数据 可以多选
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> urlList = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        urlList.add(selectList.get(i).getPath());
                    }
                    // New paths go in front of the tile so the tile stays last. If the list then
                    // holds more than three entries, the tile is dropped: [a, ""] plus two picks
                    // gives [a, b, c, ""], which is trimmed to [a, b, c].
                    picList.addAll(picList.size() - 1, urlList);
                    if (picList.size() > 3) {
                        picList.remove(picList.size() - 1);
                    }
                    trendsPicAdapter.notifyDataSetChanged();
                    break;
                // Request code 2 is handled as the camera result. The photo path is read from
                // AddImageUtils rather than from data, and any exception while inserting it is
                // printed and ignored.
                case 2:    //相机返回  只能单选
                    String photosUrl = AddImageUtils.getPhotos();
                    try {
                        picList.add(picList.size() - 1, photosUrl);
                        if (picList.size() > 3) {
                            picList.remove(picList.size() - 1);
                        }
                        trendsPicAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDeletePicListener(View view, int position) {
        // After the removal, a list with no trailing tile gets one back, so deleting from a full
        // list reopens a slot: [a, b, c] minus a becomes [b, c, ""]. A list that already ends in
        // the tile is left as is.
        picList.remove(position);
        if (picList.size() < 4) {
            if (!TextUtils.isEmpty(picList.get(picList.size() - 1))) {
                picList.add("");
            }
        }
        trendsPicAdapter.notifyDataSetChanged();
    }


    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getEventContent() {
        return et_trends_content.getText().toString().trim();
    }

    @Override
    public String getTournamentId() {
        // Read from the starting intent on each call; getStringExtra gives null if the caller set
        // no TournamentId.
        return getIntent().getStringExtra("TournamentId");
    }

    @Override
    public String getEventsImg() {
        return trendsImg;
    }

    @Override
    public void createTrendSuccess(EventsInfoBean eventsInfo) {
        // The update goes back to the caller through setResult with GameDetailUI.ResultCode_Trend
        // under the Trend_Info key. The intent's target class plays no part in delivering a
        // result.
        Intent intent = new Intent(CreateTrendsUI.this, CreateNewGameUI.class);
        intent.putExtra("Trend_Info", eventsInfo);
        setResult(GameDetailUI.ResultCode_Trend, intent);
        finish();
    }

    /**
     * Nothing more happens on failure: the presenter has already shown a message, and the screen
     * stays open for another try.
     */
    @Override
    public void createTrendFail() {

    }

    @Override
    public void addFilesSuccess(String url, String type) {
        // The url is stored before createTrends runs, because the presenter reads it back through
        // getEventsImg during that call.
        trendsImg = url;
        createTrendsP.createTrends();
    }
}
