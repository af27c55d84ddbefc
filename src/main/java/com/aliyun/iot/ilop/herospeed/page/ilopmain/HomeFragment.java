/*
 * Builds the home screen: it loads the signed-in user's homes, then the chosen home's rooms, then
 * every page of that home's devices, and groups the devices into rooms for the room list. A fresh
 * run of that chain starts on each resume while logged in. Each network callback posts its view
 * work to the UI thread, and the chain shares mHomeBean, mRoomBeans and mDeviceBeans. Popups let
 * the user switch homes, manage rooms, act on a device or pick an NVR channel. Current weather is
 * shown once the location permission is granted, and an EventBus result from binding a device
 * opens room selection.
 */
package com.aliyun.iot.ilop.herospeed.page.ilopmain;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.ui.util.ToastUtils;
import com.aliyun.alink.linksdk.tmp.utils.GsonUtils;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.hs.ipcview.utils.LogUtils;
import com.aliyun.iot.hs.ipcview.utils.StringUtil;
import com.aliyun.iot.ilop.herospeed.HSApplication;
import com.aliyun.iot.ilop.herospeed.eventmsg.EventResult;
import com.aliyun.iot.ilop.herospeed.http.IOTHttpUtil;
import com.aliyun.iot.ilop.herospeed.http.NetCall;
import com.aliyun.iot.ilop.herospeed.media.player.EventVideoActivity;
import com.aliyun.iot.ilop.herospeed.media.setting.SettingsActivity;
import com.aliyun.iot.ilop.herospeed.page.adapter.ChannelpopAdapter;
import com.aliyun.iot.ilop.herospeed.page.adapter.HomeRecycleAdapter;
import com.aliyun.iot.ilop.herospeed.page.adapter.RoomRecycleAdapter;
import com.aliyun.iot.ilop.herospeed.page.adapter.RoompopAdapter;
import com.aliyun.iot.ilop.herospeed.page.base.BaseFragment;
import com.aliyun.iot.ilop.herospeed.page.base.SkipActivityManager;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.aliyun.iot.ilop.herospeed.page.widget.actionSheet.ActionSheet;
import com.aliyun.iot.ilop.herospeed.pop.ChannelPopup;
import com.aliyun.iot.ilop.herospeed.pop.DeviceMorePopup;
import com.aliyun.iot.ilop.herospeed.pop.HomePopup;
import com.aliyun.iot.ilop.herospeed.pop.RoomPopup;
import com.aliyun.iot.ilop.herospeed.pop.TipPop;
import com.aliyun.iot.ilop.herospeed.view.ObservableScrollView;
import com.aliyun.iot.ilop.herospeed.view.RecyclerViewForEmpty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rdsmart.bitpark.R;

import de.greenrobot.event.EventBus;

import interfaces.heweather.com.interfacesmodule.bean.Code;
import interfaces.heweather.com.interfacesmodule.bean.Lang;
import interfaces.heweather.com.interfacesmodule.bean.Unit;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * mHomeBean is the current home, and the lists below are shared by the request chain, the adapter
 * callbacks and the popups, so any change to one list must keep the others in step.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * The popup mode changes what showChannelPopup does: CHANNEL_DEVICE_POP uses the
     * choose-channel title, opens the device-more popup and passes the real rooms, while
     * SHARED_DEVICE_POP uses the shared-device title, opens the tip popup and adds an extra room.
     */
    private static final int CHANNEL_DEVICE_POP = 1;
    private static final int SHARED_DEVICE_POP = 2;

    /**
     * Homes from the latest home query, cleared and refilled in place, so the same instance stays
     * valid in popups and activities that were given it earlier.
     */
    private List<HomeBean> mHomeBeans;
    /**
     * Device pages for the current home are appended here; requestHomeRoomList clears it before
     * asking for page 1.
     */
    private List<HomeBean.DeviceBean> mDeviceBeans;
    /**
     * Starts empty in initData and is read only when a channel is opened in SHARED_DEVICE_POP
     * mode, where its devices fill the extra room.
     */
    private List<HomeBean.DeviceBean> mSharedDeviceBeans;

    /**
     * Null until a home list arrives or a home is picked in the home popup; code that reads homeId
     * from it assumes one of those has happened.
     */
    private HomeBean mHomeBean;
    private TextView mHomeTx;
    /**
     * Its on-screen y position decides whether the floating header meddleTxGone is shown while
     * scrolling.
     */
    private View mStandingView;
    private ObservableScrollView mScrollview;
    private RecyclerViewForEmpty mRoomRecycle;


    /**
     * Rooms of the current home; requestHomeRoomList and updateData assign new list objects, so
     * the adapter only sees the latest list through changeData.
     */
    private List<HomeBean.RoomBean> mRoomBeans;
    private RoomRecycleAdapter mRoomRecycleAdapter;
    private HomePopup mHomePopup;
    private TipPop mTipPop; //确认弹窗
    private DeviceMorePopup mDeviceMorePopup;
    private ChannelPopup mChannelPopup;
    private RoomPopup mRoomPopup;//房间管理弹窗

    private TextView mHumidity;//湿度
    private TextView mHumidityUnit;
    private TextView mTemperature;
    private TextView mTemperatureUnit;
    private TextView mWind;
    private TextView mWindUnit;
    private LinearLayout mNoHome;
    private TextView mCreateFamilyTx;
    private TextView mCreateRoomTx;
    /**
     * Floating copy of the home title bar, shown once mStandingView scrolls under the status bar;
     * its height gains the status bar height in initView.
     */
    private RelativeLayout meddleTxGone;
    private TextView meddleNameTx;
    private ImageView meddleAddIv;
    private ImageView meddleMamagerIv;
    private ImageView mTopMamagerIv;//top相同的icon
    private ImageView mTopAddIv;
    private RelativeLayout mTopView;
    private LinearLayout mBottomLl;
    private ImageView mTopShareIv;
    private ImageView mMeddleShareIv;

    /**
     * EventBus registration happens here, as the layout is requested, and is paired with
     * unregister in onDestroy.
     */
    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_home_layout;
    }

    @Override
    public void initView() {
        mHomeTx = rootView.findViewById(R.id.home_tx);
        mRoomRecycle = rootView.findViewById(R.id.room_recycle);
        mScrollview = rootView.findViewById(R.id.scrollview);
        mHumidity = rootView.findViewById(R.id.humidity);
        mHumidityUnit = rootView.findViewById(R.id.humidity_unit);
        mTemperature = rootView.findViewById(R.id.temperature);
        mTemperatureUnit = rootView.findViewById(R.id.temperature_unit);
        mWind = rootView.findViewById(R.id.wind);
        mWindUnit = rootView.findViewById(R.id.wind_unit);
        mNoHome = rootView.findViewById(R.id.no_home);
        mCreateFamilyTx = rootView.findViewById(R.id.create_family_tx);
        mCreateRoomTx = rootView.findViewById(R.id.create_room_tx);
        mStandingView = rootView.findViewById(R.id.standing_view);
        meddleTxGone = rootView.findViewById(R.id.meddle_tx_gone);
        meddleNameTx = rootView.findViewById(R.id.meddle_name_tx);
        meddleAddIv = rootView.findViewById(R.id.meddle_add_iv);
        meddleMamagerIv = rootView.findViewById(R.id.meddle_mamager_iv);
        mTopMamagerIv = rootView.findViewById(R.id.top_mamager_iv);
        mTopAddIv = rootView.findViewById(R.id.top_add_iv);
        mTopView = rootView.findViewById(R.id.top_view);
        mBottomLl = rootView.findViewById(R.id.bottom_ll);
        mMeddleShareIv = rootView.findViewById(R.id.meddle_share_iv);
        mTopShareIv = rootView.findViewById(R.id.top_share_iv);


        mCreateFamilyTx.setOnClickListener(this);
        meddleAddIv.setOnClickListener(this);
        meddleMamagerIv.setOnClickListener(this);
        mTopMamagerIv.setOnClickListener(this);
        mTopAddIv.setOnClickListener(this);
        mCreateRoomTx.setOnClickListener(this);
        mScrollview.setScrollViewListener(this);
        mHomeTx.setOnClickListener(this);
        meddleNameTx.setOnClickListener(this);
        mMeddleShareIv.setOnClickListener(this);
        mTopShareIv.setOnClickListener(this);


        // The top bar, the floating header and the view_state spacer all grow by the status bar
        // height, so their content sits below the status bar.
        addStateBarHeight(mTopView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) meddleTxGone.getLayoutParams();
        layoutParams.height += getStatusBarHeight(mContext);
        meddleTxGone.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.view_state).getLayoutParams();
        layoutParams1.height = getStatusBarHeight(mContext);
        rootView.findViewById(R.id.view_state).setLayoutParams(layoutParams1);

        // initData must run after the lookups above because it configures mRoomRecycle and sets
        // text on the title views.
        initData();
    }

    /**
     * Request code 2 is the flag that doAction handles by loading the weather, so the weather
     * appears only after the location permission check passes.
     */
    public void initData() {
        // 请求码 2：定位权限
        checkThePermisson(mContext,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                2,
                getString(R.string.location_permi)
        );
        mHomeTx.setText(R.string.family_manage);
        meddleNameTx.setText(R.string.family_manage);
        // These lists are created once; later code refills mHomeBeans and mDeviceBeans in place
        // and replaces mRoomBeans.
        mHomeBeans = new ArrayList<>();
        mRoomBeans = new ArrayList<>();
        mDeviceBeans = new ArrayList<>();
        mSharedDeviceBeans = new ArrayList<>();

        mRoomRecycleAdapter = new RoomRecycleAdapter(mContext, mRoomBeans);
        // Turning off nested scrolling and enabling auto measure lets the RecyclerView take its
        // full height inside the ObservableScrollView, which then does the scrolling and reports
        // it to onScrollChanged.
        mRoomRecycle.setHasFixedSize(true);
        mRoomRecycle.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        mRoomRecycle.setLayoutManager(manager);
        // There is no empty view until the home list shows at least one home, so the no-room
        // placeholder is not shown before homes are known.
        mRoomRecycle.setEmptyView(null);
        mRoomRecycle.setAdapter(mRoomRecycleAdapter);
        // Adapter events route here: add device opens the action sheet, room manager opens the
        // room popup, a device's more button opens the device-more popup, an NVR opens the channel
        // popup, and an IPC opens the camera screen together with all current rooms.
        mRoomRecycleAdapter.setOnItemClickListener(new RoomRecycleAdapter.OnItemClickListener() {
            @Override
            public void itemAddDeviceClick(HomeBean.RoomBean roomBean) {
                showActionSheet();
            }

            @Override
            public void itemRoomManagerClick(HomeBean.RoomBean roomBean) {
                showRoomPopup();
            }

            @Override
            public void deviceMoreClickListener(HomeBean.DeviceBean deviceBean) {
                deviceMorePopShow(deviceBean);
            }

            @Override
            public void deviceNvrClickListener(List<HomeBean.DeviceBean> deviceBeanList) {
                //nvr 弹窗 列表  ，点击进  IPCamera
                showChannelPopup(deviceBeanList, CHANNEL_DEVICE_POP);
            }

            @Override
            public void deviceIPCClickListener(List<HomeBean.DeviceBean> deviceBeanList) {
                //ipc 直接点击进 IPCameraActivity
                SkipActivityManager.startIPCameraActivity(mContext, deviceBeanList, mRoomBeans);
            }
        });


    }

    /**
     * The home list is requested again on every resume while logged in. The progress dialog
     * appears only when no homes are cached yet, so refreshes after that show no dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        //请求homelist
        if (LoginBusiness.isLogin()) {
            if (mHomeBeans == null || mHomeBeans.size() == 0) {
                showProgressDialog();
            }
            requestHomeList();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in getLayoutId, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Compares mStandingView's screen y with the status bar height. For example, with a 72 px
     * status bar, y = 300 hides the floating header, and after scrolling to y = 40 it is shown.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int[] location = new int[2];
        mStandingView.getLocationOnScreen(location);
        //mStandingView y < 状态栏  就显示上浮的view
        if (location[1] > getStatusBarHeight(mContext)) {
            meddleTxGone.setVisibility(View.GONE);
        } else {
            meddleTxGone.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Both copies of each button share one case, so the floating header and the top bar behave the
     * same.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_family_tx:
                SkipActivityManager.startFamilyManagerActivity(mContext, mHomeBeans);

                break;
            // Adding a device needs at least one home; with none, the user is sent to family
            // management instead.
            case R.id.meddle_add_iv:
            case R.id.top_add_iv:
                //新增添加设备
                if (mHomeBeans != null && mHomeBeans.size() != 0) {
                    //添加设备
                    showActionSheet();
                } else {
                    //请先添加家庭
                    SkipActivityManager.startFamilyManagerActivity(mContext, mHomeBeans);

                }
                break;
            case R.id.meddle_mamager_iv:
            case R.id.top_mamager_iv:
                showRoomPopup();

                break;
            // Mode 1 is the create path, also used by the room popup's bottom button; the edit
            // path passes 2 with the room. It reads mHomeBean.homeId, so a home must already be
            // selected.
            case R.id.create_room_tx:
                //创建房间
                SkipActivityManager.startRoomActivity(mContext, mHomeBean.homeId, null, 1);

                break;
            case R.id.home_tx:
            case R.id.meddle_name_tx:

                homeNameClick();
                break;
            default:
                break;
        }

    }

    /**
     * A new home popup is built from mHomeBeans on each click. Picking a home makes it current,
     * updates both title views, clears the rooms, shows progress and starts the room and then
     * device chain for that home.
     */
    private void homeNameClick() {
        if (mHomeBeans != null) {
            mHomePopup = (HomePopup) new HomePopup(mContext, mHomeBeans).createPopup();
            mHomePopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            mHomePopup.itemOnClickListener(new HomeRecycleAdapter.OnItemClickListener() {
                @Override
                public void itemClick(HomeBean homeBean) {
                    mHomePopup.dismiss();
                    mHomeBean = homeBean;
                    mHomeTx.setText(mHomeBean.name);
                    meddleNameTx.setText(mHomeBean.name);
                    //显示家庭的房间列表
                    showProgressDialog();
                    mRoomBeans.clear();
                    requestHomeRoomList(homeBean);

                    // Exactly the chosen home, matched by homeId, is left with currentShowHome
                    // true; every other home is set false.
                    for (HomeBean home : mHomeBeans) {
                        home.currentShowHome = home.homeId.equals(homeBean.homeId);
                    }

                }

                @Override
                public void headClick() {
                    mHomePopup.dismiss();
                    //家庭 list 进入 familiyActivity
                    SkipActivityManager.startFamilyManagerActivity(mContext, mHomeBeans);
                }
            });
        }

    }

    /**
     * Fetches current weather in metric units. On an OK status, the now, basic and update parts
     * are turned into JSON with Gson and read by key, and only temperature, humidity and wind
     * direction reach the views.
     */
    private void updateHe() {
        // get current locale by application language rather than system language
        Lang lang = Lang.ENGLISH;
        // A language value of 233 selects simplified Chinese, and any other value selects English;
        // the initial ENGLISH assignment is always overwritten.
        if (HSApplication.getInstance().getLanguage() == 233) {
            lang = Lang.CHINESE_SIMPLIFIED;
        } else {
            lang = Lang.ENGLISH;
        }

        HeWeather.getWeatherNow(getContext(), lang, Unit.METRIC,
                new HeWeather.OnResultWeatherNowBeanListener() {
                    @Override
                    public void onError(Throwable e) {
                        Log.i("", "Weather Now onError: ", e);
                    }

                    @Override
                    public void onSuccess(Now now) {
                        Log.i("", " Weather Now onSuccess: " + new Gson().toJson(now));
                        System.out.println("heW:" + new Gson().toJson(now));
                        // The status is compared with Code.OK ignoring case; any other status
                        // leaves the weather views as they were.
                        if (Code.OK.getCode().equalsIgnoreCase(now.getStatus())) {
                            String mainCondition = "";
                            String conditionCode = "";
                            String temperature;
                            String humidity;
                            String mainCity = "";
                            String parentCity = "";
                            String date = "";
                            String hour = "";


                            String nowBaseString = new Gson().toJson(now.getNow());
                            String basicString = new Gson().toJson(now.getBasic());
                            String updateString = new Gson().toJson(now.getUpdate());

                            try {
                                JSONObject nowBaseJson = new JSONObject(nowBaseString);
                                JSONObject basicJson = new JSONObject(basicString);
                                JSONObject updateJson = new JSONObject(updateString);

                                mainCondition = nowBaseJson.getString("cond_txt");
                                conditionCode = nowBaseJson.getString("cond_code");
                                temperature = nowBaseJson.getString("tmp");
                                humidity = nowBaseJson.getString("hum");
                                mainCity = basicJson.getString("location");
                                parentCity = basicJson.getString("parent_city");
                                // For a "loc" value shaped "yyyy-MM-dd HH:mm", the first substring
                                // takes the date part and the second takes the two hour digits. A
                                // shorter string throws, and the catch below then skips every
                                // setText.
                                date = updateJson.getString("loc").substring(0, 10);
                                hour = updateJson.getString("loc").substring(11, 13);


                                // Stored in the wind field declared further down, then shown with
                                // the localized wind label as its unit.
                                wind = nowBaseJson.getString("wind_dir");
                                mTemperature.setText(StringUtil.upperRightCorner(temperature, "℃"));
                                //湿度
                                mHumidity.setText(StringUtil.upperRightCorner(humidity, "%"));
                                mWind.setText(wind);
                                mWindUnit.setText(R.string.wind);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * A new device-more popup is built on each call and set up from the device. Each of its four
     * actions dismisses the popup first, then opens move, settings, cloud playback or share for
     * the same deviceBean.
     */
    private void deviceMorePopShow(HomeBean.DeviceBean deviceBean) {
        mDeviceMorePopup = (DeviceMorePopup) new DeviceMorePopup(mContext).createPopup();
        mDeviceMorePopup.setViewStatus(deviceBean);
        mDeviceMorePopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mDeviceMorePopup
                .moveDeviceOnClickListener((View v) -> {
                    mDeviceMorePopup.dismiss();
                    //移动到其他房间
                    SkipActivityManager.startFamilyActivity(mContext, mHomeBeans, deviceBean);
                })
                .settingDeviceOnClickListener((View v) -> {
                    mDeviceMorePopup.dismiss();
                    //设置
                    //跳转  SettingsActivity
                    Intent intent = new Intent(mContext, SettingsActivity.class);
                    // The whole DeviceBean goes into the intent as an extra, so SettingsActivity
                    // reads it by the key "settingdevice".
                    intent.putExtra("settingdevice", deviceBean);
                    startActivity(intent);
                })
                .cloudDeviceOnClickListener((View v) -> {
                    //回放
                    mDeviceMorePopup.dismiss();
                    Intent intent = new Intent(mContext, EventVideoActivity.class);
                    intent.putExtra("iotId", deviceBean.iotId);
                    // Falls back to deviceName when the device has no nickname, so the playback
                    // screen always gets a title string.
                    intent.putExtra("nickName", deviceBean.nickName == null ? deviceBean.deviceName : deviceBean.nickName);
                    startActivity(intent);
                })
                .shareDeviceOnClickListener((View v) -> {
                    //分享
                    mDeviceMorePopup.dismiss();
                    //判断设备不一样类型
                    if (deviceBean.nodeType.contains("GATEWAY") && deviceBean.subDeviceIotIdList != null && deviceBean.subDeviceIotIdList.size() > 0) {
                        //nvr 或者 nvr下的 channelList
                        System.out.println("HomeFragment.deviceMorePopShow == " + deviceBean);
                        // Reached only when nodeType contains GATEWAY and at least one sub-device
                        // id exists; the whole device is passed so the next screen can choose
                        // channels.
                        SkipActivityManager.startChannelSelectShareActivity(mContext, deviceBean);

                    } else {
                        //IPC NO_TYPE 等各种设备
                        List<String> iotIds = new ArrayList<>();
                        // Any other device, or a gateway with no sub-devices, is shared as a list
                        // holding only its own iotId.
                        iotIds.add(deviceBean.iotId);
                        SkipActivityManager.startShareQRActivity(mContext, iotIds);
                    }
                }


                );

    }

    /**
     * Shows a centered confirmation popup with the unbind title, and each of its two buttons
     * dismisses it.
     */
    private void showTipPop(String iotId) {

        // 清除设备确认对话框
        mTipPop = (TipPop) new TipPop(mContext).createPopup();
        mTipPop.setContentText(getString(R.string.ipc_setting_unbind_dialog_title))
                .sureTextOnClickListener((View v) -> {
                    mTipPop.dismiss();


                }).cancelTextOnClickListener((View v) -> {
            mTipPop.dismiss();
        });
        mTipPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /*弹窗*/
    private void showRoomPopup() {
        // The room popup is built from mRoomBeans as it is at this moment and anchored to the
        // bottom of the window.
        mRoomPopup = (RoomPopup) new RoomPopup(mContext, mRoomBeans).createPopup();
        mRoomPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mRoomPopup.itemOnClickListener(new RoompopAdapter.OnItemClickListener() {

            @Override
            public void itemClick(HomeBean.RoomBean roomBean) {
                //编辑房间
                if (roomBean.name.equals(getString(R.string.ungrouped_devices))) {
                    ToastUtils.toast(mContext, getString(R.string.not_support_edit));
                } else {
                    SkipActivityManager.startRoomActivity(mContext, mHomeBean.homeId, roomBean, 2);

                }
                mRoomPopup.dismiss();
            }

            @Override
            public void bottomClick() {
                //创建房间
                if (mHomeBean == null) {
                    SkipActivityManager.startFamilyManagerActivity(mContext, mHomeBeans);
                } else {
                    SkipActivityManager.startRoomActivity(mContext, mHomeBean.homeId, null, 1);
                }
                mRoomPopup.dismiss();
            }
        });
    }

    /**
     * 通道选择弹窗
     *
     * @param deviceBeanList
     */
    private void showChannelPopup(List<HomeBean.DeviceBean> deviceBeanList, int currentType) {
        // A new channel popup is created for the given device list on each call, and currentType
        // decides the title and both click actions.
        mChannelPopup = (ChannelPopup) new ChannelPopup(mContext, deviceBeanList).createPopup();
        if (currentType != SHARED_DEVICE_POP) {
            mChannelPopup.setTitleText(getString(R.string.choose_channel));
        } else {
            mChannelPopup.setTitleText(getString(R.string.shared_device));
        }
        mChannelPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mChannelPopup.itemOnClickListener(new ChannelpopAdapter.OnItemClickListener() {
            @Override
            public void itemMoreClick(HomeBean.DeviceBean deviceBean) {
                //pop 设置 删除 分享
                if (currentType != SHARED_DEVICE_POP) {
                    deviceMorePopShow(deviceBean);
                } else {
                    showTipPop(deviceBean.iotId);
                }
            }

            @Override
            public void itemChannelClick(List<HomeBean.DeviceBean> channelDeviceBeans) {
                //前往 进入到IPCamera Activity
                if (currentType == SHARED_DEVICE_POP) {
                    //共享设备放入一个额外的房间
                    List<HomeBean.RoomBean> roomBeans = new ArrayList<>(mRoomBeans);
                    // The copy keeps mRoomBeans unchanged; the extra room has no name set and
                    // holds every device in mSharedDeviceBeans.
                    HomeBean.RoomBean sharedRoom = new HomeBean.RoomBean();
                    sharedRoom.deviceBeanList.addAll(mSharedDeviceBeans);
                    roomBeans.add(sharedRoom);
                    SkipActivityManager.startIPCameraActivity(mContext, channelDeviceBeans, roomBeans);
                } else {
                    SkipActivityManager.startIPCameraActivity(mContext, channelDeviceBeans, mRoomBeans);
                }
            }
        });
    }

    /*add device actionSheet*/
    private void showActionSheet() {

        // Action sheet with two options: adding a device routes to the add-device page with the
        // current homeId and rooms, and scanning asks for the camera permission with request code
        // 1, which doAction turns into opening the scan page.
        new ActionSheet.Builder(getActivity())
                .addOption(getString(R.string.add_device), R.color.white, new ActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        Bundle bundle = new Bundle();
                        // Reads mHomeBean.homeId, so this option relies on a current home having
                        // been chosen.
                        bundle.putString("homeId", mHomeBean.homeId);
                        // The rooms travel in the Bundle as a Serializable cast of mRoomBeans, so
                        // the runtime list must be serializable.
                        bundle.putSerializable("room_beans", (Serializable) mRoomBeans);
                        Router.getInstance().toUrl(getContext(), "page/ilopadddevice", bundle);
                    }
                })
                .addOption(getString(R.string.scan), R.color.white, new ActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        // 请求码 1：相机权限
                        checkThePermisson(
                                mContext,
                                new String[]{Manifest.permission.CAMERA},
                                1,
                                getString(R.string.camera_permi)
                        );
                    }
                })
                .create()
                .show();


    }

    /**
     * Asks for the first page of up to 20 homes and no further page. On success the list is parsed
     * and mHomeBeans is refilled on the UI thread; then either the no-home layout is shown or a
     * current home is chosen and its room query starts.
     */
    private void requestHomeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 20);

        IOTHttpUtil.getInstance().postMapAsyn(
                "/living/home/query",
                "1.0.0",
                params,
                new NetCall() {
                    @Override
                    public String success(String data) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog shown in onResume is dismissed here; when homes
                                // exist, the room and device chain that follows may show it again.
                                dismissProgressDialog();

                                Log.d("HomeBean ==data ", data);
                                List<HomeBean> tmp = GsonUtils.fromJson(data, new TypeToken<List<HomeBean>>() {
                                }.getType());

                                mHomeBeans.clear();
                                mHomeBeans.addAll(tmp);
                                Log.d("HomeBean == ", mHomeBeans.size() + "");
                                // With no homes, the no-home layout replaces the room list and the
                                // empty view is detached, so the no-room placeholder does not
                                // appear as well.
                                if (mHomeBeans == null || mHomeBeans.size() == 0) {
                                    mNoHome.setVisibility(View.VISIBLE);
                                    mRoomRecycle.setVisibility(View.GONE);
                                    //RecyclerViewForEmpty 的逻辑 当出现数据为0的时候赋initview设置的emptyView,则会关联该RecyclerView
                                    mRoomRecycle.setEmptyView(null);
                                } else {
                                    // Once homes exist, the no_room view becomes the recycler's
                                    // empty view, shown when the current home has no rooms.
                                    mRoomRecycle.setEmptyView(rootView.findViewById(R.id.no_room));
                                    mNoHome.setVisibility(View.GONE);
                                    mRoomRecycle.setVisibility(View.VISIBLE);

                                    // Keeps the previous choice by matching homeId and swaps in
                                    // the freshly parsed object. For example, if h2 was current
                                    // and the list is [h1, h2], h2 stays current; if h2 is gone,
                                    // h1, the first home, is chosen.
                                    if (mHomeBean != null) {
                                        boolean select = false;
                                        for (HomeBean homeBean : mHomeBeans) {
                                            if (homeBean.homeId.equals(mHomeBean.homeId)) {
                                                homeBean.currentShowHome = true;
                                                mHomeBean = homeBean;
                                                select = true;
                                                break;
                                            }
                                        }
                                        if (!select) {
                                            mHomeBeans.get(0).currentShowHome = true;
                                            mHomeBean = mHomeBeans.get(0);
                                        }
                                    } else {
                                        mHomeBeans.get(0).currentShowHome = true;
                                        mHomeBean = mHomeBeans.get(0);
                                    }
                                    mHomeTx.setText(mHomeBean.name);
                                    meddleNameTx.setText(mHomeBean.name);
                                    //请求房间列表
                                    requestHomeRoomList(mHomeBean);

                                }
                            }
                        });
                        return data;
                    }


                    @Override
                    public void failed(String error) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtils.toast(getContext(), error == null ? getString(R.string.network_error) : error);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Queries the first page of up to 20 rooms for homeBean. The parsed list replaces mRoomBeans
     * on the callback thread, and the device list is then cleared and paged from 1 on the UI
     * thread. The progress dialog stays up until paging ends or a request fails.
     */
    private void requestHomeRoomList(HomeBean homeBean) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("homeId", homeBean.homeId);

        IOTHttpUtil.getInstance().postMapAsyn(
                "/living/home/room/query",
                "1.0.1",
                params,
                new NetCall() {
                    @Override
                    public String success(String s) {
                        Log.d("HomeFragment =", " ##requestHomeRoomList##  " + s);
                        //  先赋值到 mRoomBeans
                        mRoomBeans = GsonUtils.fromJson(s, new TypeToken<List<HomeBean.RoomBean>>() {
                        }.getType());
                        // mRoomBeans is assigned before this runnable runs, so updateData at the
                        // end of paging groups devices into this home's rooms.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDeviceBeans.clear();
                                requestHomeDeviceList(homeBean, 1);
                            }
                        });

                        return s;
                    }


                    @Override
                    public void failed(String error) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtils.toast(getContext(), error == null ? getString(R.string.network_error) : error);
                            }
                        });
                    }
                }
        );

    }

    /**
     * Pages through the home's devices 50 at a time and calls itself for the next page until a
     * page comes back null or empty. For example, 120 devices take pages 1 (50), 2 (50) and 3
     * (20), and an empty page 4 ends the chain; a short page alone does not end it.
     */
    private void requestHomeDeviceList(HomeBean homeBean, final int pageNo) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 50);
        params.put("homeId", homeBean.homeId);
        IOTHttpUtil.getInstance().postMapAsyn(
                "/living/home/device/query",
                "1.0.0",
                params,
                new NetCall() {
                    @Override
                    public String success(String s) {
                        LogUtils.i("Devices== ", s);
                        final List<HomeBean.DeviceBean> deviceBeans = GsonUtils.fromJson(s, new TypeToken<List<HomeBean.DeviceBean>>() {
                        }.getType());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page for a home that is no longer the current one is dropped.
                                if (homeBean != mHomeBean) {
                                    return;
                                }
                                if (deviceBeans != null && deviceBeans.size() > 0) {
                                    //数据已加载  再去请求有没有下一页

                                    mDeviceBeans.addAll(deviceBeans);
                                    requestHomeDeviceList(homeBean, pageNo + 1);
                                } else {

                                    // A null page adds nothing; the accumulated mDeviceBeans are
                                    // then grouped.
                                    if (deviceBeans != null) {
                                        mDeviceBeans.addAll(deviceBeans);
                                    }
                                    // This is the only place the progress dialog is dismissed
                                    // after successful paging, so it stays up through every page
                                    // request.
                                    updateData(homeBean);
                                    dismissProgressDialog();
                                }
                            }
                        });
                        Log.d("HomeFragment =", " ##requestHomeDeviceList##  " + s);
                        return s;
                    }


                    @Override
                    public void failed(String error) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtils.toast(getContext(), error == null ? getString(R.string.network_error) : error);
                            }
                        });
                    }
                }
        );

    }

    /**
     * Places the loaded devices into rooms for homeBean, adds an ungrouped room for devices
     * without a roomId, removes duplicates and hands the result to the adapter. Devices whose
     * homeId differs from homeBean's are skipped in both branches.
     */
    private void updateData(HomeBean homeBean) {
        //刷新
        if (mRoomBeans != null && mRoomBeans.size() > 0) {
            if (mDeviceBeans != null) {
                // Collects the devices that have no roomId. Because it is filled inside the
                // per-room loop, each such device is added once per room; with three rooms it
                // appears three times before the dedupe below.
                HomeBean.RoomBean bean = new HomeBean.RoomBean();
                bean.name = getActivity().getString(R.string.ungrouped_devices);
                for (HomeBean.RoomBean roomBean : mRoomBeans) {
                    // Each room's device list is rebuilt from scratch, so devices moved between
                    // rooms on the server do not stay in their old room.
                    roomBean.deviceBeanList.clear();
                    for (HomeBean.DeviceBean deviceBean : mDeviceBeans) {
                        //防止家庭对换
                        if (deviceBean.homeId.equals(homeBean.homeId)) {
                            //添加进对应rooms
                            if (deviceBean.roomId == null) {
                                //未分组
                                bean.deviceBeanList.add(deviceBean);
                            } else {
                                //判断有无房间名 赋值进roomBean
                                if (deviceBean.roomId.equals(roomBean.roomId)) {
                                    roomBean.deviceBeanList.add(deviceBean);
                                }
                            }
                        }

                    }
                    removeDeviceDuplicate(roomBean.deviceBeanList);
                }

                if (bean.deviceBeanList != null && bean.deviceBeanList.size() > 0) {
                    //rooms没有收集到的属于未分配添加进mRoomBeans
                    removeDeviceDuplicate(bean.deviceBeanList);
                    // An ungrouped room already at index 0, found by its localized name, gets the
                    // new list; otherwise the ungrouped room is inserted first. It is never added
                    // when it has no devices.
                    if (mRoomBeans.size() > 0 && mRoomBeans.get(0).name.equals(getString(R.string.ungrouped_devices))) {

                        mRoomBeans.get(0).deviceBeanList = bean.deviceBeanList;
                    } else {
                        mRoomBeans.add(0, bean);
                    }
                }

            }
            // Guards against the same room object appearing twice in the list handed to
            // changeData.
            removeRoomDuplicate(mRoomBeans);
            // The second argument is true when any device was loaded for this home, whether or not
            // it was placed in a room.
            mRoomRecycleAdapter.changeData(mRoomBeans, mDeviceBeans.size() > 0);
        } else {
            // Reached when the room query yields null or no rooms. The list is rebuilt with only an
            // ungrouped room holding this home's devices, and even that room is left out when no
            // device matches.
            mRoomBeans = new ArrayList<>();
            // With no rooms and no devices, the adapter gets an empty list, which shows the
            // no_room empty view when one is set.
            if (mDeviceBeans != null && mDeviceBeans.size() > 0) {
                //mDeviceBeans全部添加进Room
                HomeBean.RoomBean bean = new HomeBean.RoomBean();
                bean.name = getString(R.string.ungrouped_devices);
                for (HomeBean.DeviceBean deviceBean : mDeviceBeans) {
                    if (deviceBean.homeId.equals(homeBean.homeId)) {
                        bean.deviceBeanList.add(deviceBean);
                    }
                }
                if (bean.deviceBeanList.size() > 0) {
                    mRoomBeans.add(0, bean);
                }
            }
            removeRoomDuplicate(mRoomBeans);
            mRoomRecycleAdapter.changeData(mRoomBeans, mDeviceBeans.size() > 0);
        }

    }

    /**
     * Keeps the first device for each iotId in its original order and rewrites the list in place,
     * for example [a, b, a] becomes [a, b]. The scan is quadratic in the list size.
     */
    private static void removeDeviceDuplicate(List<HomeBean.DeviceBean> list) {
        List<HomeBean.DeviceBean> uniqueList = new ArrayList<>(list.size());
        for (HomeBean.DeviceBean deviceBean : list) {
            boolean flag = false;
            for (HomeBean.DeviceBean deviceBeanTmp : uniqueList) {
                if (deviceBeanTmp.iotId.equals(deviceBean.iotId)) {
                    flag = true;
                }
            }
            if (!flag) {
                uniqueList.add(deviceBean);
            }
        }
        list.clear();
        list.addAll(uniqueList);
    }

    /**
     * Uses List.contains, so "duplicate" means RoomBean.equals; the first occurrence is kept and
     * the order is preserved.
     */
    private static void removeRoomDuplicate(List<HomeBean.RoomBean> list) {
        List<HomeBean.RoomBean> uniqueList = new ArrayList<>(list.size());
        for (HomeBean.RoomBean roomBean : list) {
            if (!uniqueList.contains(roomBean)) {
                uniqueList.add(roomBean);
            }
        }
        list.clear();
        list.addAll(uniqueList);
    }

    /**
     * Flags match the permission request codes used in this class: 1 for the camera, from the scan
     * option, and 2 for location, from initData.
     */
    @Override
    public void doAction(int flag) {
        super.doAction(flag);
        switch (flag) {
            case 1:
                // 相机权限已获得
                Router.getInstance().toUrl(getContext(), "page/scan");
                break;
            case 2:
                // 定位权限已获得
                updateHe();
                break;
        }

    }

    /**
     * Holds the last wind direction read in updateHe.
     */
    private String wind;

    /**
     * Makes the character at index 2, the third one, 70 % size and superscript, for example the
     * unit in "25℃". The text must be at least three characters long or setSpan throws.
     */
    private SpannableStringBuilder upperRightCorner(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new RelativeSizeSpan(0.7f), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置textview的样式
        style.setSpan(new SuperscriptSpan(), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置textview为上标
        return style;
    }

    /*eventBus*/
    public void onEventMainThread(final EventResult eventResult) {

        LogUtils.d("EventResult == " + eventResult);

        if (eventResult.getResponseCode() == EventResult.RESULT_ERROR) {
            dismissProgressDialog();
            ToastUtils.toast(getContext(), eventResult.getObject() == null ? getString(R.string.network_error) : (String) eventResult.getObject());
            return;
        }
        switch (eventResult.getRequestUrl()) {
            case "https://www.app-host.example/api/device/bind-device":
                //绑定成功后选择房间

                String iotId = (String) eventResult.getObject();

                Intent intent = new Intent();
                intent.putExtra("homeId", mHomeBean.homeId);
                intent.putExtra("iotId", iotId);
                SkipActivityManager.startRoomChooseActivity(mContext, mRoomBeans, null, intent);
                break;


            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so a cancelled screen that returns no intent does
        // nothing.
        if (data == null) return;
        Log.d("HomeFragment", "requestCode.requestCode == " + requestCode);
        Log.d("HomeFragment", "requestCode.data == " + data);

        if (requestCode == 1 || requestCode == 3) {
            // For request codes 1 and 3, the returned intent is reused with the current homeId
            // added, so the room chooser gets both that homeId and the returned extras; mHomeBean
            // must be set.
            data.putExtra("homeId", mHomeBean.homeId);
            SkipActivityManager.startRoomChooseActivity(mContext, mRoomBeans, null, data);
        }
    }
}
