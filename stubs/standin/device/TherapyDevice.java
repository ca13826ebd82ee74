/*
 * Stand-in for the app's Bluetooth pelvic-floor therapy device, which can't be had here: a VirtualPeripheral of the
 * FastBle stand-in (com.clj.fastble.sim), written from the frames the app sends. A frame is 0x02, a letter,
 * ASCII digits, 0x03 (utils/CommandUtils.kt); the device answers on the notify characteristic in the same format
 * (ble/BleDataDeal.kt, other/BleUtils.java):
 *   H (heartbeat) -> B level            S N (serial) -> S N model 7 digits   V (version) -> V hhh sss
 *   Z (lease left) -> Z ddd             K ddd (lease renew) -> Z ddd
 *   Y 0/1/2 (volume read/+/-), L 1/2 (brightness +/-) -> Y volume brightness
 *   G ddd (inflate) -> P ddd pressure rising to the target
 *   C 0 (OTA handshake) -> C 0; C 1 length(8) crc(8) -> C 0, then the raw firmware bytes; once they are all
 *   in: C 7, or C 4 when their CRC32 differs from the announced one.
 *   b t channel seconds(4) (body drill time), b s mask / b e mask (start / stop the channels of the mask: CH1=1,
 *   CH2=2, CH3=4; a started channel runs for its time), b i mask 1/2 (strength +/-) -> I channel strength(2) for
 *   each running channel of the mask; b p channel ... (body drill params) is kept as sent
 * It also reports battery (B), charging state (E), strength (I) and alarms (J) when a test changes them.
 * The buttonless DFU entry (indicate, rename 02 len name, 01) drops the link and advertises the new name.
 * Put in reach with install() (or PeripheralRegistry.add for another one, e.g. a device the server does not know).
 */
package standin.device;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.sim.CentralLink;
import com.clj.fastble.sim.PeripheralRegistry;
import com.clj.fastble.sim.VirtualPeripheral;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

public final class TherapyDevice implements VirtualPeripheral {

    /** The stand-in device the stand-in server knows. */
    public static final String NAME = "Medical_M460";
    public static final String MAC = "C4:7F:51:0A:3B:21";
    public static final char MODEL = 'e';
    public static final String SERIAL = "2403017";

    private static final UUID SERVICE = UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D");
    private static final UUID WRITE = UUID.fromString("CDEACB82-5235-4C07-8846-93A37EE6B86D");
    private static final UUID NOTIFY = UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D");
    private static final UUID DFU_SERVICE = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB");
    private static final UUID DFU_CONTROL = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");

    /** Battery, charging and inflate reports while a state lasts. */
    private static final long CHARGING_INTERVAL = 1000;
    private static final long INFLATE_INTERVAL = 100;

    private static TherapyDevice sDevice;

    /** The stand-in device, put in reach of scans. */
    public static synchronized TherapyDevice install() {
        if (sDevice == null) {
            sDevice = new TherapyDevice(NAME, MAC, MODEL, SERIAL);
        }
        PeripheralRegistry.add(sDevice);
        return sDevice;
    }

    /** A fresh device in reach (for a new run): the earlier one, in whatever state it was left, goes out of reach. */
    public static synchronized TherapyDevice reinstall() {
        if (sDevice != null) {
            PeripheralRegistry.remove(sDevice);
            sDevice = null;
        }
        return install();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mMac;
    private final char mModel;
    private final String mSerial;
    private volatile String mName;

    private CentralLink mLink;
    private final ByteArrayOutputStream mFrame = new ByteArrayOutputStream();
    private final List<byte[]> mReceived = new ArrayList<>();

    private String mHardwareVersion = "100";
    private String mSoftwareVersion = "102";
    private int mBattery = 4;
    private int mChargingState;
    private int mVolume = 2;
    private int mBrightness = 2;
    private int mLeaseCount = 10;
    private int mPressure;
    private final int[] mStrength = new int[4];
    /** Body drill, by channel (1-3): the time set (seconds), when the running channel ends (uptime), the params. */
    private final int[] mBodyTime = new int[4];
    private final long[] mBodyEnd = new long[4];
    private final String[] mBodyParam = new String[4];

    /** DFU bootloader mode: the app's service is gone. */
    private boolean mDfuMode;
    private String mDfuName;
    private boolean mDfuRestart;

    /** OTA: the announced length and CRC while firmware bytes come in. */
    private long mOtaLength = -1;
    private String mOtaCrc;
    private ByteArrayOutputStream mOtaData;
    private byte[] mLastOta = new byte[0];
    private boolean mCorruptOta;

    public TherapyDevice(String name, String mac, char model, String serial) {
        mName = name;
        mMac = mac;
        mModel = model;
        mSerial = serial;
    }

    // ---------------------------------------------------------------- VirtualPeripheral

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getMac() {
        return mMac;
    }

    @Override
    public void onConnect(CentralLink link) {
        mLink = link;
        mFrame.reset();
        if (mChargingState != 0) {
            mHandler.postDelayed(mChargingRun, CHARGING_INTERVAL);
        }
    }

    @Override
    public void onDisconnect() {
        mLink = null;
        mHandler.removeCallbacksAndMessages(null);
        mOtaData = null;
        if (mDfuRestart) {
            // the device restarts into its bootloader, which advertises the name the app set
            mDfuRestart = false;
            mDfuMode = true;
            if (mDfuName != null) {
                mName = mDfuName;
            }
        }
    }

    @Override
    public boolean onSubscribe(UUID service, UUID characteristic, boolean indication) {
        if (DFU_SERVICE.equals(service) && DFU_CONTROL.equals(characteristic)) {
            return indication;
        }
        return !mDfuMode && SERVICE.equals(service) && NOTIFY.equals(characteristic) && !indication;
    }

    @Override
    public boolean onWrite(UUID service, UUID characteristic, byte[] value) {
        if (DFU_SERVICE.equals(service) && DFU_CONTROL.equals(characteristic)) {
            buttonlessDfu(value);
            return true;
        }
        if (mDfuMode || !SERVICE.equals(service) || !WRITE.equals(characteristic)) {
            return false;
        }
        synchronized (mReceived) {
            mReceived.add(value.clone());
        }
        if (mOtaData != null) {
            otaData(value);
            return true;
        }
        for (byte b : value) {
            if (b == 0x02) {
                mFrame.reset();
                mFrame.write(b);
            } else if (mFrame.size() > 0) {
                mFrame.write(b);
                if (b == 0x03) {
                    byte[] frame = mFrame.toByteArray();
                    mFrame.reset();
                    answer(frame);
                }
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- the app's frames

    private void answer(byte[] frame) {
        if (frame.length < 3) {
            return;
        }
        switch ((char) frame[1]) {
            case 'H':
                send('B', digits(mBattery, 1));
                break;
            case 'S':
                if (frame[2] == 'N') {
                    send('S', "N" + mModel + mSerial);
                }
                break;
            case 'V':
                send('V', mHardwareVersion + mSoftwareVersion);
                break;
            case 'Z':
                send('Z', digits(mLeaseCount, 3));
                break;
            case 'K':
                mLeaseCount = number(frame, 2, 3);
                send('Z', digits(mLeaseCount, 3));
                break;
            case 'Y':
                int volumeStep = number(frame, 2, 1);
                if (volumeStep == 1) {
                    mVolume = Math.min(3, mVolume + 1);
                } else if (volumeStep == 2) {
                    mVolume = Math.max(0, mVolume - 1);
                }
                sendVolume();
                break;
            case 'L':
                int brightnessStep = number(frame, 2, 1);
                if (brightnessStep == 1) {
                    mBrightness = Math.min(3, mBrightness + 1);
                } else if (brightnessStep == 2) {
                    mBrightness = Math.max(1, mBrightness - 1);
                }
                sendVolume();
                break;
            case 'G':
                inflate(number(frame, 2, 3));
                break;
            case 'C':
                ota(frame);
                break;
            case 'b':
                body(frame);
                break;
            default:
                // other frames (drill commands) are only recorded
                break;
        }
    }

    private void sendVolume() {
        send('Y', digits(mVolume, 1) + digits(mBrightness, 1));
    }

    /** The pressure rises in steps of 10 to the target, reported each step. */
    private void inflate(int target) {
        mHandler.removeCallbacks(mInflateRun);
        mInflateTarget = target;
        mHandler.post(mInflateRun);
    }

    private int mInflateTarget;
    private final Runnable mInflateRun = new Runnable() {
        @Override
        public void run() {
            mPressure = mPressure < mInflateTarget ? Math.min(mInflateTarget, mPressure + 10) : mInflateTarget;
            send('P', digits(mPressure, 3));
            if (mPressure != mInflateTarget) {
                mHandler.postDelayed(this, INFLATE_INTERVAL);
            }
        }
    };

    private final Runnable mChargingRun = new Runnable() {
        @Override
        public void run() {
            if (mChargingState != 0) {
                send('E', digits(mChargingState, 1));
                mHandler.postDelayed(this, CHARGING_INTERVAL);
            }
        }
    };

    // ---------------------------------------------------------------- body drill

    private void body(byte[] frame) {
        if (frame.length < 5) {
            return;
        }
        int channel = number(frame, 3, 1);
        switch ((char) frame[2]) {
            case 'p':
                if (channel >= 1 && channel <= 3) {
                    mBodyParam[channel] = new String(frame, 4, frame.length - 5, StandardCharsets.US_ASCII);
                }
                break;
            case 't':
                if (channel >= 1 && channel <= 3) {
                    mBodyTime[channel] = number(frame, 4, 4);
                }
                break;
            case 's':
                for (int ch = 1; ch <= 3; ch++) {
                    if ((channel & (1 << (ch - 1))) != 0) {
                        mStrength[ch] = 0;
                        mBodyEnd[ch] = SystemClock.uptimeMillis() + mBodyTime[ch] * 1000L;
                    }
                }
                break;
            case 'e':
                for (int ch = 1; ch <= 3; ch++) {
                    if ((channel & (1 << (ch - 1))) != 0) {
                        mStrength[ch] = 0;
                        mBodyEnd[ch] = 0;
                    }
                }
                break;
            case 'i':
                int step = number(frame, 4, 1) == 1 ? 1 : -1;
                for (int ch = 1; ch <= 3; ch++) {
                    if ((channel & (1 << (ch - 1))) != 0 && isBodyRunning(ch)) {
                        mStrength[ch] = Math.max(0, Math.min(99, mStrength[ch] + step));
                        send('I', digits(ch, 1) + digits(mStrength[ch], 2));
                    }
                }
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- OTA

    private void ota(byte[] frame) {
        if (frame[2] == '0') {
            send('C', "0");
        } else if (frame[2] == '1' && frame.length == 20) {
            mOtaLength = number(frame, 3, 8);
            mOtaCrc = new String(frame, 11, 8, StandardCharsets.US_ASCII);
            mOtaData = new ByteArrayOutputStream();
            send('C', "0");
        }
    }

    private void otaData(byte[] value) {
        byte[] data = value.clone();
        if (mCorruptOta && data.length > 0) {
            // a transmission error: one bit of this packet flips
            data[0] ^= 0x01;
            mCorruptOta = false;
        }
        mOtaData.write(data, 0, data.length);
        if (mOtaData.size() >= mOtaLength) {
            mLastOta = mOtaData.toByteArray();
            mOtaData = null;
            CRC32 crc32 = new CRC32();
            crc32.update(mLastOta, 0, (int) mOtaLength);
            boolean ok = String.format(Locale.ROOT, "%08X", crc32.getValue()).equals(mOtaCrc);
            send('C', ok ? "7" : "4");
        }
    }

    // ---------------------------------------------------------------- buttonless DFU

    private void buttonlessDfu(byte[] value) {
        if (value.length == 0) {
            return;
        }
        if (value[0] == 0x02 && value.length >= 2) {
            mDfuName = new String(value, 2, Math.min(value[1], value.length - 2), StandardCharsets.US_ASCII);
            indicate(new byte[]{0x20, 0x02, 0x01});
        } else if (value[0] == 0x01) {
            indicate(new byte[]{0x20, 0x01, 0x01});
            mDfuRestart = true;
            // restart into the bootloader
            mHandler.postDelayed(this::disconnect, 100);
        }
    }

    private void indicate(byte[] value) {
        CentralLink link = mLink;
        if (link != null) {
            link.notify(DFU_SERVICE, DFU_CONTROL, value);
        }
    }

    // ---------------------------------------------------------------- replies

    private void send(char letter, String digits) {
        CentralLink link = mLink;
        if (link == null) {
            return;
        }
        byte[] body = digits.getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[body.length + 3];
        frame[0] = 0x02;
        frame[1] = (byte) letter;
        System.arraycopy(body, 0, frame, 2, body.length);
        frame[frame.length - 1] = 0x03;
        link.notify(SERVICE, NOTIFY, frame);
    }

    private static String digits(int value, int count) {
        String text = String.valueOf(Math.max(0, value));
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < count; i++) {
            builder.append('0');
        }
        return builder.append(text.length() > count ? text.substring(text.length() - count) : text).toString();
    }

    private static int number(byte[] frame, int from, int count) {
        int value = 0;
        for (int i = from; i < from + count && i < frame.length; i++) {
            value = value * 10 + (frame[i] - '0');
        }
        return value;
    }

    // ---------------------------------------------------------------- test API

    /** Sets the battery level (0-4) and reports it. */
    public void setBattery(int level) {
        mBattery = level;
        send('B', digits(level, 1));
    }

    /** Put on the charger: the charging state (1) is reported every second until stopCharging. */
    public void startCharging() {
        setChargingState(1);
    }

    /** Fully charged while still on the charger (state 2, reported every second). */
    public void chargeFull() {
        setChargingState(2);
    }

    /** Taken off the charger: state 0 is reported once and the reports stop. */
    public void stopCharging() {
        setChargingState(0);
        send('E', "0");
    }

    private void setChargingState(int state) {
        boolean running = mChargingState != 0;
        mChargingState = state;
        if (state != 0 && !running && mLink != null) {
            mHandler.post(mChargingRun);
        }
    }

    /** Reports the strength of a channel (1-3). */
    public void setStrength(int channel, int strength) {
        mStrength[channel] = strength;
        send('I', digits(channel, 1) + digits(strength, 2));
    }

    public int getStrength(int channel) {
        return mStrength[channel];
    }

    /** Whether a body drill channel (1-3) was started and has neither been stopped nor run out of time. */
    public boolean isBodyRunning(int channel) {
        return SystemClock.uptimeMillis() < mBodyEnd[channel];
    }

    /** The params last written to a body drill channel (1-3), the frame's digits after the channel; null if none. */
    public String getBodyParam(int channel) {
        return mBodyParam[channel];
    }

    /** Raises an alarm: the state of channels 1, 2 and 3 (0 fine, 1 electrode off, 2 short circuit). */
    public void raiseAlarm(int channel1, int channel2, int channel3) {
        send('J', digits(channel1, 1) + digits(channel2, 1) + digits(channel3, 1));
    }

    /** The firmware versions the device reports, three digits each ("102" is 1.0.2). */
    public void setVersion(String hardware, String software) {
        mHardwareVersion = hardware;
        mSoftwareVersion = software;
    }

    public void setLeaseCount(int count) {
        mLeaseCount = count;
    }

    public int getLeaseCount() {
        return mLeaseCount;
    }

    public int getVolume() {
        return mVolume;
    }

    public int getBrightness() {
        return mBrightness;
    }

    /** The next firmware packet of an OTA update arrives with one bit flipped. */
    public void corruptOta() {
        mCorruptOta = true;
    }

    /** The firmware bytes of the last OTA update, as received. */
    public byte[] getOtaData() {
        return mLastOta.clone();
    }

    /** The device ends the link (e.g. switched off). */
    public void disconnect() {
        CentralLink link = mLink;
        if (link != null) {
            link.disconnect();
        }
    }

    public boolean isConnected() {
        CentralLink link = mLink;
        return link != null && link.isConnected();
    }

    public boolean isDfuMode() {
        return mDfuMode;
    }

    /** Every packet the app wrote to the device's write characteristic, in order. */
    public List<byte[]> getReceived() {
        synchronized (mReceived) {
            List<byte[]> copy = new ArrayList<>();
            for (byte[] packet : mReceived) {
                copy.add(packet.clone());
            }
            return copy;
        }
    }

    /** The frames the app sent (0x02 ... 0x03), as text with the control bytes left out, e.g. "SN". */
    public List<String> getReceivedFrames() {
        List<String> frames = new ArrayList<>();
        StringBuilder frame = null;
        for (byte[] packet : getReceived()) {
            for (byte b : packet) {
                if (b == 0x02) {
                    frame = new StringBuilder();
                } else if (b == 0x03 && frame != null) {
                    frames.add(frame.toString());
                    frame = null;
                } else if (frame != null) {
                    frame.append((char) b);
                }
            }
        }
        return frames;
    }

    public void clearReceived() {
        synchronized (mReceived) {
            mReceived.clear();
        }
    }
}
