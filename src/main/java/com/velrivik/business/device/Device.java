/*
 * Keeps a registry of devices keyed by uid, one selected device, and process-wide connection and
 * online flags, and turns them into OnlineEvent posts. Selecting a device unsubscribes the
 * previous one and subscribes the new one over the remote controller. It then posts offline
 * refresh events and fetches the new device's online state over HTTP, and a successful answer
 * triggers the per-part status queries. MQTT connection callbacks and online pushes feed into
 * checkInit, which reports only once both the connection and the online checks have finished. Each
 * Device owns light, steam, stove and ventilator wrappers that register listeners when built and
 * are released through destroy.
 */
package com.velrivik.business.device;

import android.text.TextUtils;

import com.velrivik.business.event.DeviceConnectionChangedEvent;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.GuarderEvent;
import com.velrivik.business.event.SteamerCookListRefreshEvent;
import com.velrivik.business.event.uievent.OnlineEvent;
import com.velrivik.business.global.error.RemoteWariningEvent;
import com.velrivik.business.remote.AppMqttManager;
import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.remote.RemoteDeviceOnlineController;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.business.remote.interf.DeviceOnlineListener;
import com.velrivik.business.remote.interf.IRemoteWarnningListener;
import com.velrivik.common.utils.NetworkUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class Device implements DeviceOnlineListener, IRemoteWarnningListener {
    /**
     * Posts an OnlineEvent carrying the given flag; checkInit passes false when everything is up
     * and true otherwise.
     */
    public static void sendShowDialoEvent(boolean b){
        EventBus.getDefault().post(new OnlineEvent(b));
    }
    /**
     * Shared by every Device instance, so connect and disconnect on any instance toggle the same
     * flag; it keeps topics from being subscribed or unsubscribed twice.
     */
    private static volatile boolean isConnected;

    /**
     * Set once the HTTP online query for the selected device answers, on success or failure, and
     * reset by select.
     */
    private static volatile boolean isOnlineInitFinished;
    /**
     * Per-instance online state, written by the HTTP query and by online pushes that match both
     * this uid and the selection.
     */
    private volatile boolean isOnline;
    /**
     * Follows the MQTT link through the connection listener, and select seeds it from the link's
     * current state.
     */
    private static volatile boolean isConnectedInitFinished;


    /**
     * Synchronized on the class like select, so it cannot run while select is switching devices.
     * Example: with both init flags set, the network up, isConnected true and the selected device
     * online, it posts OnlineEvent(false); if any of the last three is false it posts
     * OnlineEvent(true); before both init flags are set it posts nothing.
     */
    public static synchronized void checkInit() {

            if (!isAllInitFinished()) return;

            // current() is the selected device here, or the stub when nothing is selected.
            if (NetworkUtils.isConnected() && isConnected && current().isOnline) {
                sendShowDialoEvent(false);
            } else {
                sendShowDialoEvent(true);
            }

    }

    public static boolean isAllInitFinished() {
        return isConnectedInitFinished && isOnlineInitFinished;
    }

    /**
     * Does nothing when the shared flag is already set, so a second call neither resubscribes nor
     * posts another DeviceConnectionChangedEvent.
     */
    public void connect() {
        if (!isConnected) {
            isConnected = true;
            RemoteController.getInstance().subscribeAll(mTBDevice);
            EventBus.getDefault().post(new DeviceConnectionChangedEvent());
        }
    }

    /**
     * Mirrors connect: it unsubscribes this device's topics and posts a change event only when the
     * shared flag was set.
     */
    public void disconnect() {
        if (isConnected) {
            isConnected = false;
            RemoteController.getInstance().unsubscribeAll(mTBDevice);
            EventBus.getDefault().post(new DeviceConnectionChangedEvent());
        }
    }

    private final RemoteDeviceOnlineController mRemoteDeviceOnlineController;
    /**
     * Held statically and registered once by the static initializer, so it outlives any single
     * Device; inside onConnectChange the parameter isConnected shadows the static field.
     */
    private static AppMqttManager.OnConnectChangeListener mOnConnectedChangeListener = new AppMqttManager.OnConnectChangeListener() {
        @Override
        public void onConnectChange(boolean isConnected, String clientId) {

            // The selected device, or the stub, is connected or disconnected before checkInit
            // re-evaluates the overall state.
            if (isConnected) {
                isConnectedInitFinished = true;
                Device.current().connect();
            } else {
                isConnectedInitFinished = false;
                Device.current().disconnect();
            }
            checkInit();


        }
    };
    static {
        // Runs when the class is first loaded, before any Device exists.
        RemoteController.getInstance().setOnConnectChangeListener(mOnConnectedChangeListener);
    }

    /**
     * Releases the listeners taken in the constructor; remove, clear and updateBindDevice call it
     * for each device leaving the map.
     */
    private void destroy() {
        mDeviceLight.destroy();
        mDeviceSteam.destroy();
        mDeviceStove.destroy();
        mDeviceVentilator.destroy();
        mRemoteDeviceOnlineController.removeDeviceOnlineListener(this);
        remoteController.getWarningDataHandler().unregisterWarningListener(this);


        // Clears the shared connected flag only when this Device is the selected one.
        if (TextUtils.equals(getDeviceUId(), mSelectedDeviceUId)) disconnect();
    }


    /**
     * Queries by the selected uid, not by this device's own uid, and writes the answer into this
     * instance; select runs it on current(), where the two uids match. On failure the online check
     * still counts as finished and the device counts as offline, so checkInit can report.
     */
    public void syncOnlineStatus() {
        BrideDexDevice.getBrideDexDevice().getDeviceInfoByUid(mSelectedDeviceUId, new HttpFormatCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBDevice tbDevice) {
                isOnlineInitFinished = true;
                isOnline = tbDevice.isOnline();
                checkInit();

                // Part statuses are pulled only after a successful online answer; the failure
                // branch skips them.
                syncStatus();
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                isOnlineInitFinished = true;
                isOnline = false;
                checkInit();
            }
        });
    }

    /**
     * 去云端拉取设备的最新开关数据,并更新
     */
    public void syncStatus() {
        mDeviceLight.queryStatus();
        mDeviceSteam.queryStatus();
        mDeviceStove.queryStatus();
        mDeviceVentilator.queryStatus();
        mDeviceVentilator.queryGuarderStatus();

        // 查询故障信息
        remoteController.getWarningDataHandler().queryWarnings(mSelectedDeviceUId);

        //query Oil quantity
        remoteController.getRemoteOilController().query(mSelectedDeviceUId);

    }

    public void syncOfflineData() {
        // update Steamer Cook List
        EventBus.getDefault().post(new GuarderEvent());
        EventBus.getDefault().post(new SteamerCookListRefreshEvent());

    }

    @Override
    public void onDeviceOnlineChanged(String uid, String parseTBDevice, int status) {
        // Pushes for another uid, or for this device while it is not selected, are ignored; status
        // 1 means online and any other value means offline.
        if (TextUtils.equals(uid, mSelectedDeviceUId) && TextUtils.equals(uid, getDeviceUId())) {
            if (status == 1) {
                isOnline = true;
            } else {
                isOnline = false;
            }
            checkInit();
        }
    }


    private TBDevice mTBDevice;

    private DeviceLight mDeviceLight;
    private DeviceSteam mDeviceSteam;
    private DeviceStove mDeviceStove;
    private DeviceVentilator mDeviceVentilator;

    /**
     * Placeholder with uid "STUB", built on first need and returned by current() when nothing is
     * selected or the map is empty; it is never put in the map, so clear and remove never destroy
     * it.
     */
    private static volatile Device STUB_DEVICE;
    private static Map<String, Device> mDeviceMap = new ConcurrentHashMap<>();
    private final RemoteController remoteController;

    /**
     * requireNonNull throws NullPointerException if a uid is selected but has no entry in the map.
     */
    public static Device current() {
        if (mDeviceMap.size() != 0 && mSelectedDeviceUId != null) {
            return Objects.requireNonNull(mDeviceMap.get(mSelectedDeviceUId));
        } else {
            if (STUB_DEVICE == null) {
                TBDevice tbDevice = TBDevice.newTBDevice();
                tbDevice.setDeviceUid("STUB");
                STUB_DEVICE = new Device(tbDevice);
            }
            return STUB_DEVICE;
        }
    }


    public DeviceLight getLight() {
        return mDeviceLight;
    }


    public String getDeviceUId() {
        return mTBDevice.getDeviceUid();
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Returns null rather than an empty list when no device is registered; otherwise a new list in
     * the map's iteration order.
     */
    public static List<TBDevice> getAllDevice() {
        if (mDeviceMap.size() == 0) return null;
        List<TBDevice> tbDevices = new ArrayList<>();
        for (Device device : mDeviceMap.values()) {
            tbDevices.add(device.mTBDevice);
        }
        return tbDevices;
    }

    /**
     * Returns the map's live values view, so later add, remove or clear calls show through it.
     */
    public static Collection<Device> getAll() {
        return mDeviceMap.values();
    }

    public TBDevice getTBDevice() {
        return mTBDevice;
    }

    /**
     * Last warnings pushed for the selected uid; null until the first push.
     */
    private List<Warning> mWarnings;

    public void setTBDevice(TBDevice tbDevice) {
        this.mTBDevice = tbDevice;
    }


    /**
     * Every part wrapper gets the same uid and registers its listener here, and this instance
     * registers for online and warning pushes, which is why destroy must run when a device leaves
     * the map.
     */
    private Device(TBDevice tbDevice) {
        mTBDevice = tbDevice;
        remoteController = RemoteController.getInstance();
        mDeviceLight = new DeviceLight(mTBDevice.getDeviceUid(), remoteController.getLightController());

        mDeviceSteam = new DeviceSteam(mTBDevice.getDeviceUid(), remoteController.getSteamController());

        mDeviceStove = new DeviceStove(mTBDevice.getDeviceUid(), remoteController.getStoveController());

        mDeviceVentilator = new DeviceVentilator(mTBDevice.getDeviceUid(), remoteController.getVentilatorController());

        mRemoteDeviceOnlineController = remoteController.getmRemoteDeviceOnlineController();
        mRemoteDeviceOnlineController.addDeviceOnlineListener(this);
        remoteController.getWarningDataHandler().registerWarningListener(this);
    }

    public DeviceSteam getSteam() {
        return mDeviceSteam;
    }

    public DeviceStove getStove() {
        return mDeviceStove;
    }

    @Override
    public void onWarning(String uid, List<Warning> warnings) {
        // Compares the push with the selected uid rather than this device's uid, so every
        // registered Device stores the same list and each one posts its own RemoteWariningEvent.
        if (TextUtils.equals(mSelectedDeviceUId, uid)) {
            mWarnings = warnings;
            EventBus.getDefault().post(new RemoteWariningEvent());
        }
    }

    public List<Warning> getWarnings() {
        return mWarnings;
    }


    public DeviceVentilator getVentilator() {
        return mDeviceVentilator;
    }

    /**
     * Null means nothing is selected; select, remove, clear and updateBindDevice write it.
     */
    private static String mSelectedDeviceUId;


    public static void add(TBDevice tbDevice) {
        // Ignores null and uids already present, so a second add for the same uid keeps the first
        // Device and its listeners.
        if (tbDevice == null || mDeviceMap.containsKey(tbDevice.getDeviceUid()))
            return;

        Device device = new Device(tbDevice);
        mDeviceMap.put(tbDevice.getDeviceUid(), device);
    }

    /**
     * If the removed uid was selected, destroy disconnects it first; the selection is then cleared
     * and the first remaining device in map iteration order, if any, is selected.
     */
    public static void remove(TBDevice tbDevice) {
        if (tbDevice == null)
            return;
        Device device = mDeviceMap.remove(tbDevice.getDeviceUid());
        if (device != null) {
            device.destroy();
        }

        if (TextUtils.equals(tbDevice.getDeviceUid(), mSelectedDeviceUId)) {
            mSelectedDeviceUId = null;

            // With the selection null, select's current() returns the stub, and its disconnect
            // does nothing because the shared flag is already cleared.
            if (mDeviceMap.size() > 0)
                Device.select(mDeviceMap.values().iterator().next().getTBDevice());
        }
    }

    /**
     * Destroying before the selection is cleared lets the selected device's destroy disconnect it.
     */
    public static void clear() {
        for (Device device : mDeviceMap.values()) {
            device.destroy();
        }
        mSelectedDeviceUId = null;
        mDeviceMap.clear();
    }

    /**
     * Returns early for null, for a null uid, or for the uid already selected, so selecting the
     * same device again does not reconnect.
     */
    public static synchronized void select(TBDevice tbDevice) {
        if (tbDevice == null || tbDevice.getDeviceUid() == null)
            return;

        if (TextUtils.equals(mSelectedDeviceUId, tbDevice.getDeviceUid())) {
            return;
        }

        // Adding first makes sure the map holds the new uid, so current() does not throw once the
        // uid switches.
        add(tbDevice);
        // Disconnect must run before the uid changes so the old device's topics are unsubscribed;
        // resetting the online init flag keeps checkInit quiet until the new query answers. A link
        // that came up before the listener could hear it counts as connected.
        current().disconnect();
        isOnlineInitFinished = false;
        isConnectedInitFinished = AppMqttManager.getInstance().isConnected();
        mSelectedDeviceUId = tbDevice.getDeviceUid();
        // These calls reach the new device: it subscribes, posts the offline refresh events, then
        // starts the HTTP online query whose callback finishes the online check.
        current().connect();
        current().syncOfflineData();
        current().syncOnlineStatus();

        EventBus.getDefault().post(new DeviceSelectionChangedEvent());
    }

    /**
     * index must lie within list, or list.get throws after the old devices are already destroyed;
     * a uid that appears twice in the list keeps only its first entry.
     */
    public static void updateBindDevice(int index, List<TBDevice> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Clearing the selection before select() lets it treat a previously selected uid as new
        // and run a full reconnect.
        for (String key : mDeviceMap.keySet()) {
            // A ConcurrentHashMap allows entries to be removed while its key set is being
            // iterated.
            Device device = mDeviceMap.remove(key);
            if (device != null) {
                device.destroy();
            }
        }
        mSelectedDeviceUId = null;
        mDeviceMap.clear();

        for (int i = 0; i < list.size(); i++) {
            add(list.get(i));
        }
        select(list.get(index));
    }

    public boolean isConnected() {
        return isConnected;
    }

}
