/*
 * Holds one role at a time: the int kind chooses what the Object delegate holds and so which of
 * its many interface methods may be called. The roles are ad SDK listener callbacks, a protobuf
 * field writer, a Tink-style keyset builder, a binder id reader, Gson serialization contexts, a
 * SHA-256 digest factory, a drawable wrapper, a Hilt component builder and a stream-to-file
 * encoder. Each method casts delegate to the type its role needs, so calling a method of another
 * role fails with ClassCastException, or NullPointerException when delegate is null. Ad events
 * become SparseArray messages, an integer code under key -99999987, a type slot under -99999985
 * and a payload under keys such as 50005 or 50006, handed to the callback of the delegate or of a
 * helper it holds. The keyset methods all lock this holder, so drawing a fresh key id, checking it
 * and adding the key happen as one step.
 */
package adapter.bridge;

import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.SparseArray;

import keyproto.KeyDataProto;
import keyproto.KeyProto;
import keyproto.KeyTemplateProto;
import keyproto.KeysetBuilder;
import keyproto.KeysetProto;
import keyproto.PrefixType;

import com.elrovan.ActivityRetainedComponentImpl;
import com.elrovan.SingletonComponentImpl;
import com.google.crypto.tink.internal.extends__2;
import com.google.crypto.tink.shaded.protobuf.strictfp__2;
import com.google.crypto.tink.shaded.protobuf.w;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import arraypool.BufferPool;
import ad.task.BannerAdapterFunction;
import bytes.ByteArrayValue;
import cache.CacheContract;
import cache.SizedCache;
import codec.CodecOptions;
import codec.ResourceConverter;
import digest.DigestContainer;
import drawable.LazyDrawableResource;
import encode.DataEncoder;
import eventhub.AdEventSender;
import app.device.vendor.IdentifierResult;
import keys.KeyHandle;
import keys.KeyRegistry;
import keys.SecretAccess;
import trace.AdTrace;
import vendor.BinderIdReader;
import vendor.FallbackBinderReader;
import vendor.PrimaryBinderReader;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import resource.ActivityCallback;

import pool.ObjectFactory;

public final class AdCallbackHolder implements NativeExpressMediaListener, NativeADUnifiedListener,
        UnifiedInterstitialADListener, RewardVideoADListener, SplashADListener, ObjectFactory, CacheContract,
        ResourceConverter, DataEncoder, ActivityRetainedComponentBuilder, BinderIdReader, JsonSerializationContext,
        JsonDeserializationContext, NativeADEventListener {
    // Selects which role this instance plays and how delegate is interpreted.
    public int kind;
    /**
     * Its runtime type must match kind, because methods cast it without checking: kind 15 needs
     * Resources, 16 SingletonComponentImpl, 25 the while__2 output, 27 ByteArrayValue, 28
     * TreeTypeAdapter, 18 PrimaryBinderReader.
     */
    public Object delegate;

    /**
     * Default role, kind 13, with a SizedCache built from 500L; none of this class's methods cast
     * delegate to SizedCache.
     */
    public AdCallbackHolder() {
        this.kind = 13;
        this.delegate = new SizedCache(500L);
    }

    /**
     * Only kind 24 receives a delegate, an empty HashMap; every other kind passed here leaves
     * delegate null, so any method that casts and then dereferences it throws NullPointerException
     * until the public field is assigned.
     */
    public AdCallbackHolder(int kind) {
        this.kind = kind;
        if (kind != 24) {
            return;
        }
        this.delegate = new HashMap();
    }

    /**
     * Kind 15 role used only by wrap, which reads these Resources for each LazyDrawableResource it
     * creates.
     */
    public AdCallbackHolder(Resources resources) {
        this.kind = 15;
        this.delegate = resources;
    }

    /**
     * Kind 16 role; build() creates a fresh ActivityRetainedComponentImpl from this component on
     * every call.
     */
    public AdCallbackHolder(SingletonComponentImpl appComponent) {
        this(appComponent, 16);
    }

    /**
     * Kind 25 protobuf writer role. Besides keeping output, it stores this holder into
     * output.if__2; writeGroup and writeMessage pass that field to the schema, so nested messages
     * are written back through this same holder into the same output.
     */
    public AdCallbackHolder(com.google.crypto.tink.shaded.protobuf.while__2 output) {
        this.kind = 25;
        Charset charset = strictfp__2.if__2;
        // The null check runs before any field is set, so a null output never leaves output.if__2
        // linked to a half-built holder.
        if (output == null) {
            throw new NullPointerException("output");
        }
        AdCallbackHolder holder = this;
        holder.delegate = output;
        output.if__2 = holder;
    }

    /**
     * Kind 28 role backing serialize and deserialize, which all go through the adapter's gson
     * instance.
     */
    public AdCallbackHolder(TreeTypeAdapter treeTypeAdapter) {
        this(treeTypeAdapter, 28);
    }

    /**
     * The argument is ignored: the result is kind 17 with a null delegate, the same as new
     * AdCallbackHolder(17).
     */
    public AdCallbackHolder(Object obj) {
        this(17);
    }

    /**
     * General form used by the other constructors and by fromSecretBytes; nothing checks that self
     * fits kind, so the caller keeps that pairing.
     */
    public AdCallbackHolder(Object self, int kind) {
        this.kind = kind;
        this.delegate = self;
    }

    /**
     * SecretAccess is only tested for null and is not kept. The bytes are wrapped with
     * ByteArrayValue.copyOf under kind 27, and size2 then reports data.length of that value.
     */
    public static AdCallbackHolder fromSecretBytes(byte[] rawKeysetData, SecretAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new AdCallbackHolder(ByteArrayValue.copyOf(rawKeysetData), 27);
    }

    /**
     * Accepts only base64 image data URLs, e.g. "data:image/png;base64,AAAA" yields a stream over
     * the three bytes decoded from "AAAA"; "data:image/svg+xml,<svg/>" fails the base64 check.
     */
    public static ByteArrayInputStream decodeImageDataUrl(String dataUrl) {
        int comma;
        String base64;
        byte[] imageBytes;
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the character code of ','; only the first comma splits header from payload, so
        // everything after it, commas included, is treated as base64 text.
        comma = dataUrl.indexOf(44);
        if (comma == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // Only the header before the comma is tested, so ";base64" appearing inside the payload
        // does not count.
        if (!dataUrl.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        base64 = dataUrl.substring(comma + 1);
        // Flag 0 is Base64.DEFAULT; malformed payload makes Base64.decode throw
        // IllegalArgumentException, the same type the format checks throw, and an empty payload
        // gives an empty stream.
        imageBytes = Base64.decode(base64, 0);
        return new ByteArrayInputStream(imageBytes);
    }

    /**
     * Builds a handle from the builder's current keyset; the lock keeps it from seeing a keyset
     * while addKey is inserting a key.
     */
    public final synchronized KeyHandle getKeysetHandle() throws GeneralSecurityException {
        return KeyHandle.fromKeyset((KeysetProto) ((KeysetBuilder) this.delegate).do__2());
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl((SingletonComponentImpl) this.delegate);
    }

    /**
     * Linear scan over the keys already in the builder's keyset, so cost grows with key count;
     * newKey calls it while already holding this lock, which Java monitors allow.
     */
    public final synchronized boolean hasKeyId(int id) {
        Iterator iterator = Collections.unmodifiableList(((KeysetProto) ((KeysetBuilder) this.delegate).this__3).getKeyList()).iterator();
        while (iterator.hasNext()) {
            KeyProto key = (KeyProto) iterator.next();
            if (key.getKeyId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 26 reports the size of its class__2 delegate; every other kind is read as a
     * ByteArrayValue, which fits only the kind 27 holders made by fromSecretBytes.
     */
    public final int size2() {
        switch (this.kind) {
            case 26:
                return ((com.google.crypto.tink.shaded.protobuf.class__2) this.delegate).size();
            default:
                return ((ByteArrayValue) this.delegate).data.length;
        }
    }

    /**
     * Each writer pairs fieldNumber with a protobuf wire type, here 0 for varint; C then receives
     * (byte) 1 for true and 0 for false.
     */
    public final void writeBool(int fieldNumber, boolean value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.L(fieldNumber, 0);
        output.C((byte) (value ? 1 : 0));
    }

    /**
     * Passes value to H unchanged; writeInt64 makes the identical call.
     */
    public final void writeFixed64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.while__2) this.delegate).H(fieldNumber, value);
    }

    /**
     * Kind 28 only: hands the element and target type straight to the adapter's Gson instance.
     */
    @Override
    public final Object deserialize(JsonElement jsonElement, Type typeOfT) {
        return ((TreeTypeAdapter) this.delegate).gson.fromJson(jsonElement, typeOfT);
    }

    /**
     * Kind 18 reads through PrimaryBinderReader and every other kind through FallbackBinderReader.
     * RemoteException and IdentifierResult pass through unchanged, while any other exception is
     * wrapped in IdentifierResult, so callers see only those two types.
     */
    @Override
    public final String fromBinder(IBinder binder) throws RemoteException {
        switch (this.kind) {
            case 18:
                try {
                    return ((PrimaryBinderReader) this.delegate).fromBinder(binder);
                } catch (IdentifierResult | RemoteException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new IdentifierResult(e2);
                }
            default:
                try {
                    return ((FallbackBinderReader) this.delegate).fromBinder(binder);
                } catch (IdentifierResult | RemoteException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new IdentifierResult(e2);
                }
        }
    }

    /**
     * Returns a new enabled key with a fresh id but does not add it to the keyset; addKey does
     * that while holding the same lock, so no other caller can claim the id in between.
     */
    public final KeyProto newKey(KeyDataProto keyTemplate, PrefixType outputPrefixType) throws GeneralSecurityException {
        int keyId;
        KeyProto key;
        synchronized (this) {
            // Draws candidate ids from extends__2.if__2() until one is not already used by a key
            // in the keyset.
            while (true) {
                keyId = extends__2.if__2();
                boolean hasKeyId = hasKeyId(keyId);
                if (!hasKeyId) {
                    break;
                }
            }
            // The prefix type is checked after the id is drawn; the id was never stored, so
            // rejecting here leaves the keyset unchanged.
            if (outputPrefixType == PrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            // Every KeyProto setter is preceded by builder.try__3() and applied to builder.this__3
            // cast to KeyProto; keep that pairing when adding fields.
            com.google.crypto.tink.shaded.protobuf.extends__2 builder = KeyProto.newBuilder();
            builder.try__3();
            KeyProto.setKeyData((KeyProto) builder.this__3, keyTemplate);
            builder.try__3();
            KeyProto.setKeyId((KeyProto) builder.this__3, keyId);
            builder.try__3();
            KeyProto.setEnabled((KeyProto) builder.this__3);
            builder.try__3();
            KeyProto.setOutputPrefixType((KeyProto) builder.this__3, outputPrefixType);
            key = (KeyProto) builder.do__2();
            return key;
        }
    }

    /**
     * Wire type 0 followed by a zigzag value: (value >> 31) ^ (value << 1) maps 0 to 0, -1 to 1, 1
     * to 2 and -2 to 3, so small negatives stay small instead of spreading across all 32 bits.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.L(fieldNumber, 0);
        output.M((value >> 31) ^ (value << 1));
    }

    /**
     * Wire type 2, length-delimited, precedes the bytes value handed to E.
     */
    public final void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.class__2 value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.L(fieldNumber, 2);
        output.E(value);
    }

    /**
     * Same zigzag mapping on 64 bits: -3 gives (-6) ^ (-1) = 5, and 3 gives 6.
     */
    public final void writeSInt64(int fieldNumber, long value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.N(fieldNumber, (value << 1) ^ (value >> 63));
    }

    /**
     * Each call returns a new container around its own SHA-256 MessageDigest, so instances never
     * share digest state; every Java platform must support SHA-256, so the wrapped exception is
     * not expected in practice.
     */
    @Override
    public final Object create() {
        try {
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same H call as writeFixed64, with the value unchanged.
     */
    public final void writeInt64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.while__2) this.delegate).H(fieldNumber, value);
    }

    /**
     * getClass throws NullPointerException before anything is written if delegate is null.
     * floatToRawIntBits keeps NaN bit patterns exactly; 1.0f is passed to F as 0x3F800000.
     */
    public final void writeFloat(int fieldNumber, float value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.getClass();
        output.F(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Holds the lock across key creation and insertion, so the id newKey checked for uniqueness is
     * still unique when the key is appended.
     */
    public final void addKey(KeyTemplateProto keyTemplate) throws GeneralSecurityException {
        KeyProto key;
        synchronized (this) {
            // The template yields fresh key data through KeyRegistry and supplies the output
            // prefix type; UNKNOWN_PREFIX makes newKey throw before anything is added.
            key = newKey(KeyRegistry.newKeyData(keyTemplate), keyTemplate.getOutputPrefixType());
            KeysetBuilder builder = (KeysetBuilder) this.delegate;
            builder.try__3();
            // The key is appended after the existing keys through the same try__3 and this__3
            // pairing newKey uses.
            KeysetProto.addKey((KeysetProto) builder.this__3, key);
        }
    }

    /**
     * Reward-video role: the helper can still be null before onADLoad or onVideoCached set it up,
     * and the click is then dropped.
     */
    @Override
    public final void onADClick() {
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction = (RewardVideoAdFunction) this.delegate;
        BannerOrRewardVideoWrapper bannerOrRewardVideoWrapper = rewardVideoAdFunction.helper;
        if (bannerOrRewardVideoWrapper != null) {
            bannerOrRewardVideoWrapper.notifyEvent();
        }
    }

    /**
     * Kind 2 and 3 forward to the interstitial helper, kind 7 to the splash helper, and any other
     * kind is treated as a banner adapter.
     */
    @Override
    public final void onADClicked() {
        switch (this.kind) {
            case 2: {
                AdTrace.logCallback();
                GdtInterstitialFunction gdtInterstitialFunction = (GdtInterstitialFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction = gdtInterstitialFunction.extraHelper;
                if (interstitialAdFunction != null) {
                    interstitialAdFunction.notifyClicked();
                }
                break;
            }
            case 3: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction = (GdtInterstitialBasicFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction2 = gdtInterstitialBasicFunction.extraHelper;
                if (interstitialAdFunction2 != null) {
                    interstitialAdFunction2.notifyClicked();
                }
                break;
            }
            case 7: {
                AdTrace.logCallback();
                GdtSplashFunction gdtSplashFunction = (GdtSplashFunction) this.delegate;
                NativeSplashAdFunction nativeSplashAdFunction = gdtSplashFunction.splashHelper;
                if (nativeSplashAdFunction != null && nativeSplashAdFunction.callback != null) {
                    SparseArray sparseArray = new SparseArray();
                    // Code 60004 goes to the splash helper's own callback, not to
                    // GdtSplashFunction.callback, and is dropped until onADLoaded has created that
                    // helper.
                    AdEventSender.createEvent(60004, sparseArray, -99999987, -99999985, Void.class);
                    nativeSplashAdFunction.callback.apply(sparseArray);
                }
                break;
            }
            default:
                ((BannerAdapterFunction) this.delegate).notifyOnClickAd();
                break;
        }
    }

    /**
     * Reward-video close; dropped when no helper exists yet.
     */
    @Override
    public final void onADClose() {
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction = (RewardVideoAdFunction) this.delegate;
        BannerOrRewardVideoWrapper bannerOrRewardVideoWrapper = rewardVideoAdFunction.helper;
        if (bannerOrRewardVideoWrapper != null) {
            bannerOrRewardVideoWrapper.notifyAdClosed();
        }
    }

    /**
     * Kind 2 reports the close as notifyVisibilityChanged; every other kind is read as the basic
     * interstitial and calls notifyDismissed.
     */
    @Override
    public final void onADClosed() {
        switch (this.kind) {
            case 2: {
                AdTrace.logCallback();
                GdtInterstitialFunction gdtInterstitialFunction = (GdtInterstitialFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction = gdtInterstitialFunction.extraHelper;
                if (interstitialAdFunction != null) {
                    interstitialAdFunction.notifyVisibilityChanged();
                }
                break;
            }
            default: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction = (GdtInterstitialBasicFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction2 = gdtInterstitialBasicFunction.extraHelper;
                if (interstitialAdFunction2 != null) {
                    interstitialAdFunction2.notifyDismissed();
                }
                break;
            }
        }
    }

    /**
     * Splash dismissal, code 60013, goes through the splash helper's callback and needs both the
     * helper and its callback to be present.
     */
    @Override
    public final void onADDismissed() {
        AdTrace.logCallback();
        GdtSplashFunction gdtSplashFunction = (GdtSplashFunction) this.delegate;
        NativeSplashAdFunction nativeSplashAdFunction = gdtSplashFunction.splashHelper;
        if (nativeSplashAdFunction != null && nativeSplashAdFunction.callback != null) {
            SparseArray sparseArray = new SparseArray();
            AdEventSender.createEvent(60013, sparseArray, -99999987, -99999985, Void.class);
            nativeSplashAdFunction.callback.apply(sparseArray);
        }
    }

    /**
     * This and the other empty overrides below ignore their events; no message is sent for them.
     */
    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADExpose() {
    }

    /**
     * No kind check: only banner holders may receive this callback.
     */
    @Override
    public final void onADExposed() {
        ((BannerAdapterFunction) this.delegate).notifyOnShowAd();
    }

    /**
     * Kinds 2 and 3 notify the interstitial helper; every other kind is read as the splash role
     * and sends code 60009 through the splash helper.
     */
    @Override
    public final void onADExposure() {
        switch (this.kind) {
            case 2: {
                AdTrace.logCallback();
                GdtInterstitialFunction gdtInterstitialFunction = (GdtInterstitialFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction = gdtInterstitialFunction.extraHelper;
                if (interstitialAdFunction != null) {
                    interstitialAdFunction.notifyExposed();
                }
                break;
            }
            case 3: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction = (GdtInterstitialBasicFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction2 = gdtInterstitialBasicFunction.extraHelper;
                if (interstitialAdFunction2 != null) {
                    interstitialAdFunction2.notifyExposed();
                }
                break;
            }
            default: {
                AdTrace.logCallback();
                GdtSplashFunction gdtSplashFunction = (GdtSplashFunction) this.delegate;
                NativeSplashAdFunction nativeSplashAdFunction = gdtSplashFunction.splashHelper;
                if (nativeSplashAdFunction != null && nativeSplashAdFunction.callback != null) {
                    SparseArray sparseArray = new SparseArray();
                    AdEventSender.createEvent(60009, sparseArray, -99999987, -99999985, Void.class);
                    nativeSplashAdFunction.callback.apply(sparseArray);
                }
                break;
            }
        }
    }

    /**
     * Kind 2 ignores this event. Others send code 60012 through the basic interstitial helper's
     * resultCallback, which exists only after onADReceive created the helper.
     */
    @Override
    public final void onADLeftApplication() {
        switch (this.kind) {
            case 2:
                break;
            default: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction = (GdtInterstitialBasicFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction = gdtInterstitialBasicFunction.extraHelper;
                if (interstitialAdFunction != null && interstitialAdFunction.resultCallback != null) {
                    SparseArray sparseArray = new SparseArray();
                    AdEventSender.createEvent(60012, sparseArray, -99999987, -99999985, Void.class);
                    interstitialAdFunction.resultCallback.apply(sparseArray);
                }
                break;
            }
        }
    }

    /**
     * Sends code 60000 only when a callback is registered; ensureHelper runs first so the helper
     * placed under 50005 is the one later events such as onReward and onADShow use.
     */
    @Override
    public final void onADLoad() {
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction = (RewardVideoAdFunction) this.delegate;
        if (rewardVideoAdFunction.callback != null) {
            rewardVideoAdFunction.ensureHelper();
            SparseArray sparseArray = new SparseArray();
            Integer num = 60000;
            sparseArray.put(-99999987, num);
            Class nullClass = null;
            sparseArray.put(-99999985, nullClass);
            sparseArray.put(50005, rewardVideoAdFunction.helper);
            rewardVideoAdFunction.callback.apply(sparseArray);
        }
    }

    /**
     * The splash helper is created lazily here and only when a callback exists; it is reused
     * afterwards, and the click, exposure and dismiss paths depend on it.
     */
    @Override
    public final void onADLoaded(long expireTimestamp) {
        AdTrace.logCallback();
        GdtSplashFunction gdtSplashFunction = (GdtSplashFunction) this.delegate;
        if (gdtSplashFunction.callback != null) {
            NativeSplashAdFunction nativeSplashAdFunction = gdtSplashFunction.splashHelper;
            if (nativeSplashAdFunction == null) {
                gdtSplashFunction.splashHelper = new NativeSplashAdFunction(gdtSplashFunction.splashAd, gdtSplashFunction);
            }
            SparseArray sparseArray = new SparseArray();
            Integer num = 60000;
            sparseArray.put(-99999987, num);
            Class nullClass = null;
            sparseArray.put(-99999985, nullClass);
            sparseArray.put(50005, gdtSplashFunction.splashHelper);
            // expireTimestamp is boxed to a Long under 50012 next to the helper under 50005.
            sparseArray.put(50012, expireTimestamp);
            gdtSplashFunction.callback.apply(sparseArray);
        }
    }

    /**
     * Kind 1 wraps each ad for the native splash role and any other kind for the native express
     * loader; in both, a null list or null callback sends nothing, and an empty list sends an
     * empty ArrayList under 50015.
     */
    @Override
    public final void onADLoaded(List list) {
        switch (this.kind) {
            case 1: {
                Objects.toString(list);
                if (list != null) {
                    list.size();
                }
                AdTrace.logCallback();
                NativeSplashAdFunction nativeSplashAdFunction = (NativeSplashAdFunction) this.delegate;
                if (nativeSplashAdFunction.callback != null && list != null) {
                    SparseArray sparseArray = new SparseArray();
                    Integer num = 60000;
                    Class nullClass = null;
                    sparseArray.put(-99999987, num);
                    sparseArray.put(-99999985, nullClass);
                    ArrayList arrayList = new ArrayList(list.size());
                    // Each element must be a NativeUnifiedADData or the cast throws mid-loop
                    // before the callback runs.
                    for (NativeUnifiedADData nativeUnifiedADData : (List<NativeUnifiedADData>) list) {
                        // The media listener gets the wrapper before nativeAd is set, so it must
                        // not read nativeAd during construction.
                        NativeAdCallback nativeAdCallback = new NativeAdCallback();
                        nativeAdCallback.closed = false;
                        nativeAdCallback.mediaListener = new AdMediaListener(nativeAdCallback);
                        nativeAdCallback.nativeAd = nativeUnifiedADData;
                        arrayList.add(nativeAdCallback);
                    }
                    sparseArray.put(50015, arrayList);
                    nativeSplashAdFunction.callback.apply(sparseArray);
                }
                break;
            }
            default: {
                Objects.toString(list);
                if (list != null) {
                    list.size();
                }
                AdTrace.logCallback();
                NativeExpressLoader nativeExpressLoader = (NativeExpressLoader) this.delegate;
                if (nativeExpressLoader.callback != null && list != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    ArrayList arrayList2 = new ArrayList(list.size());
                    for (NativeUnifiedADData nativeUnifiedADData2 : (List<NativeUnifiedADData>) list) {
                        // Same shape as the kind 1 wrapping, but each ad gets a NativeAdFunction
                        // with an event forwarder instead of a media listener.
                        NativeAdFunction nativeAdFunction = new NativeAdFunction();
                        nativeAdFunction.destroyed = false;
                        nativeAdFunction.adEventListener = new NativeAdEventForwarder(nativeAdFunction);
                        nativeAdFunction.nativeAd = nativeUnifiedADData2;
                        arrayList2.add(nativeAdFunction);
                    }
                    sparseArray2.put(50015, arrayList2);
                    sparseArray2.put(-99999987, 60000);
                    Class nullClass2 = null;
                    sparseArray2.put(-99999985, nullClass2);
                    nativeExpressLoader.callback.apply(sparseArray2);
                }
                break;
            }
        }
    }

    /**
     * Kind 2 ignores this event; other kinds notify the basic interstitial helper if it already
     * exists.
     */
    @Override
    public final void onADOpened() {
        switch (this.kind) {
            case 2:
                break;
            default: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction = (GdtInterstitialBasicFunction) this.delegate;
                InterstitialAdFunction interstitialAdFunction = gdtInterstitialBasicFunction.extraHelper;
                if (interstitialAdFunction != null) {
                    interstitialAdFunction.notifyVisibilityChanged();
                }
                break;
            }
        }
    }

    @Override
    public final void onADPresent() {
    }

    /**
     * Both kinds send code 60008 with the helper under 50005. Kind 2 prepares it through
     * initExtraHelper, while others create InterstitialAdFunction(interstitialAd, 1) only if none
     * exists, so repeated receives reuse one helper.
     */
    @Override
    public final void onADReceive() {
        switch (this.kind) {
            case 2: {
                AdTrace.logCallback();
                GdtInterstitialFunction gdtInterstitialFunction2 = (GdtInterstitialFunction) this.delegate;
                if (gdtInterstitialFunction2.callback != null) {
                    gdtInterstitialFunction2.initExtraHelper();
                    SparseArray sparseArray2 = new SparseArray();
                    Integer num2 = 60008;
                    sparseArray2.put(-99999987, num2);
                    Class nullClass2 = null;
                    sparseArray2.put(-99999985, nullClass2);
                    sparseArray2.put(50005, gdtInterstitialFunction2.extraHelper);
                    gdtInterstitialFunction2.callback.apply(sparseArray2);
                }
                break;
            }
            default: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction2 = (GdtInterstitialBasicFunction) this.delegate;
                if (gdtInterstitialBasicFunction2.callback != null) {
                    InterstitialAdFunction interstitialAdFunction2 = gdtInterstitialBasicFunction2.extraHelper;
                    if (interstitialAdFunction2 == null) {
                        gdtInterstitialBasicFunction2.extraHelper = new InterstitialAdFunction(gdtInterstitialBasicFunction2.interstitialAd, 1);
                    }
                    SparseArray sparseArray3 = new SparseArray();
                    Integer num3 = 60008;
                    sparseArray3.put(-99999987, num3);
                    Class nullClass3 = null;
                    sparseArray3.put(-99999985, nullClass3);
                    sparseArray3.put(50005, gdtInterstitialBasicFunction2.extraHelper);
                    gdtInterstitialBasicFunction2.callback.apply(sparseArray3);
                }
                break;
            }
        }
    }

    /**
     * Reward-video show; dropped when no helper exists yet.
     */
    @Override
    public final void onADShow() {
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction = (RewardVideoAdFunction) this.delegate;
        BannerOrRewardVideoWrapper bannerOrRewardVideoWrapper = rewardVideoAdFunction.helper;
        if (bannerOrRewardVideoWrapper != null) {
            bannerOrRewardVideoWrapper.notifyAdShown();
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onADTick(long millisUntilFinished) {
    }

    /**
     * Reward-video load failure: code 60001 with the AdError wrapped under 50006, sent only when a
     * callback is registered.
     */
    @Override
    public final void onError(AdError adError) {
        Objects.toString(adError);
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction2 = (RewardVideoAdFunction) this.delegate;
        if (rewardVideoAdFunction2.callback != null) {
            SparseArray sparseArray2 = new SparseArray();
            Integer num2 = 60001;
            sparseArray2.put(-99999987, num2);
            Class nullClass2 = null;
            sparseArray2.put(-99999985, nullClass2);
            AdErrorWrapper adErrorWrapper = new AdErrorWrapper(adError);
            sparseArray2.put(50006, adErrorWrapper);
            rewardVideoAdFunction2.callback.apply(sparseArray2);
        }
    }

    /**
     * All kinds except 5 send code 60001 with the wrapped error under 50006 to their own callback;
     * kind 5 leaves the handling to NativeExpressLoader.notifyError.
     */
    @Override
    public final void onNoAD(AdError adError) {
        Objects.toString(adError);
        switch (this.kind) {
            case 1: {
                AdTrace.logCallback();
                NativeSplashAdFunction nativeSplashAdFunction = (NativeSplashAdFunction) this.delegate;
                if (nativeSplashAdFunction.callback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    Integer num2 = 60001;
                    sparseArray2.put(-99999987, num2);
                    Class nullClass2 = null;
                    sparseArray2.put(-99999985, nullClass2);
                    AdErrorWrapper adErrorWrapper2 = new AdErrorWrapper(adError);
                    sparseArray2.put(50006, adErrorWrapper2);
                    nativeSplashAdFunction.callback.apply(sparseArray2);
                }
                break;
            }
            case 2: {
                AdTrace.logCallback();
                GdtInterstitialFunction gdtInterstitialFunction = (GdtInterstitialFunction) this.delegate;
                if (gdtInterstitialFunction.callback != null) {
                    SparseArray sparseArray3 = new SparseArray();
                    Integer num3 = 60001;
                    sparseArray3.put(-99999987, num3);
                    Class nullClass3 = null;
                    sparseArray3.put(-99999985, nullClass3);
                    AdErrorWrapper adErrorWrapper3 = new AdErrorWrapper(adError);
                    sparseArray3.put(50006, adErrorWrapper3);
                    gdtInterstitialFunction.callback.apply(sparseArray3);
                }
                break;
            }
            case 3: {
                AdTrace.logCallback();
                GdtInterstitialBasicFunction gdtInterstitialBasicFunction = (GdtInterstitialBasicFunction) this.delegate;
                if (gdtInterstitialBasicFunction.callback != null) {
                    SparseArray sparseArray4 = new SparseArray();
                    Integer num4 = 60001;
                    sparseArray4.put(-99999987, num4);
                    Class nullClass4 = null;
                    sparseArray4.put(-99999985, nullClass4);
                    AdErrorWrapper adErrorWrapper4 = new AdErrorWrapper(adError);
                    sparseArray4.put(50006, adErrorWrapper4);
                    gdtInterstitialBasicFunction.callback.apply(sparseArray4);
                }
                break;
            }
            case 5:
                AdTrace.logCallback();
                NativeExpressLoader.notifyError((NativeExpressLoader) this.delegate, adError);
                break;
            // Kind 7 and any other kind not listed above are read as the splash role.
            default: {
                AdTrace.logCallback();
                GdtSplashFunction gdtSplashFunction = (GdtSplashFunction) this.delegate;
                if (gdtSplashFunction.callback != null) {
                    SparseArray sparseArray5 = new SparseArray();
                    Integer num5 = 60001;
                    sparseArray5.put(-99999987, num5);
                    Class nullClass5 = null;
                    sparseArray5.put(-99999985, nullClass5);
                    sparseArray5.put(50006, new AdErrorWrapper(adError));
                    gdtSplashFunction.callback.apply(sparseArray5);
                }
                break;
            }
        }
    }

    @Override
    public final void onRenderFail() {
    }

    @Override
    public final void onRenderSuccess() {
    }

    /**
     * The reward goes through the helper's callback, not RewardVideoAdFunction.callback, with the
     * map under 50010 and code 60007; before a helper exists it is dropped.
     */
    @Override
    public final void onReward(Map map) {
        Objects.toString(map);
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction = (RewardVideoAdFunction) this.delegate;
        BannerOrRewardVideoWrapper bannerOrRewardVideoWrapper2 = rewardVideoAdFunction.helper;
        if (bannerOrRewardVideoWrapper2 != null && bannerOrRewardVideoWrapper2.callback != null) {
            SparseArray sparseArray2 = new SparseArray();
            AdEventSender.createEvent(60007, sparseArray2, -99999987, -99999985, Void.class);
            sparseArray2.put(50010, map);
            bannerOrRewardVideoWrapper2.callback.apply(sparseArray2);
        }
    }

    /**
     * Kind 2 and the default reward-video role send code 60003 after preparing their helper; kind
     * 3 ignores the event.
     */
    @Override
    public final void onVideoCached() {
        switch (this.kind) {
            case 2: {
                AdTrace.logCallback();
                GdtInterstitialFunction gdtInterstitialFunction2 = (GdtInterstitialFunction) this.delegate;
                if (gdtInterstitialFunction2.callback != null) {
                    gdtInterstitialFunction2.initExtraHelper();
                    SparseArray sparseArray2 = new SparseArray();
                    Integer num2 = 60003;
                    sparseArray2.put(-99999987, num2);
                    Class nullClass2 = null;
                    sparseArray2.put(-99999985, nullClass2);
                    sparseArray2.put(50005, gdtInterstitialFunction2.extraHelper);
                    gdtInterstitialFunction2.callback.apply(sparseArray2);
                }
                break;
            }
            case 3:
                break;
            default: {
                AdTrace.logCallback();
                RewardVideoAdFunction rewardVideoAdFunction2 = (RewardVideoAdFunction) this.delegate;
                if (rewardVideoAdFunction2.callback != null) {
                    rewardVideoAdFunction2.ensureHelper();
                    SparseArray sparseArray3 = new SparseArray();
                    Integer num3 = 60003;
                    sparseArray3.put(-99999987, num3);
                    Class nullClass3 = null;
                    sparseArray3.put(-99999985, nullClass3);
                    sparseArray3.put(50005, rewardVideoAdFunction2.helper);
                    rewardVideoAdFunction2.callback.apply(sparseArray3);
                }
                break;
            }
        }
    }

    @Override
    public final void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Reward-video completion calls notifyAdClicked on the helper, when one exists.
     */
    @Override
    public final void onVideoComplete() {
        AdTrace.logCallback();
        RewardVideoAdFunction rewardVideoAdFunction = (RewardVideoAdFunction) this.delegate;
        BannerOrRewardVideoWrapper bannerOrRewardVideoWrapper = rewardVideoAdFunction.helper;
        if (bannerOrRewardVideoWrapper != null) {
            bannerOrRewardVideoWrapper.notifyAdClicked();
        }
    }

    /**
     * Kind 0 ignores this event; other kinds send code 60005 to the NativeExpressViewFunction
     * callback.
     */
    @Override
    public final void onVideoComplete(NativeExpressADView nativeExpressADView) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                Objects.toString(nativeExpressADView);
                AdTrace.logCallback();
                NativeExpressViewFunction nativeExpressViewFunction = (NativeExpressViewFunction) this.delegate;
                if (nativeExpressViewFunction.callback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    AdEventSender.createEvent(60005, sparseArray2, -99999987, -99999985, Void.class);
                    nativeExpressViewFunction.callback.apply(sparseArray2);
                }
                break;
            }
        }
    }

    /**
     * Kind 0 ignores this event; other kinds send code 60010 with the wrapped error under 50006,
     * and unlike the load paths put Void.class rather than null under -99999985.
     */
    @Override
    public final void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                Objects.toString(nativeExpressADView);
                Objects.toString(adError);
                AdTrace.logCallback();
                NativeExpressViewFunction nativeExpressViewFunction = (NativeExpressViewFunction) this.delegate;
                if (nativeExpressViewFunction.callback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    Integer num2 = 60010;
                    sparseArray2.put(-99999987, num2);
                    Class voidClass = Void.class;
                    sparseArray2.put(-99999985, voidClass);
                    AdErrorWrapper adErrorWrapper2 = new AdErrorWrapper(adError);
                    sparseArray2.put(50006, adErrorWrapper2);
                    nativeExpressViewFunction.callback.apply(sparseArray2);
                }
                break;
            }
        }
    }

    @Override
    public final void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
    }

    @Override
    public final void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Wire type 0 then M with the raw int; writeInt32 and writeUInt32Field use J for the value
     * instead.
     */
    public final void writeUInt32(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.L(fieldNumber, 0);
        output.M(value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.while__2) this.delegate).N(fieldNumber, value);
    }

    /**
     * The group opens with wire type 3 and closes with wire type 4 on the same field number. The
     * body is written by schema.do__2 into output.if__2, which the constructor set to this holder,
     * so nested fields come back through these methods.
     */
    public final void writeGroup(int fieldNumber, w schema, Object value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        com.google.crypto.tink.shaded.protobuf.do_ message = (com.google.crypto.tink.shaded.protobuf.do_) value;
        output.L(fieldNumber, 3);
        schema.do__2(message, output.if__2);
        output.L(fieldNumber, 4);
    }

    /**
     * Wire type 0 then J; writeUInt32Field makes exactly the same two calls.
     */
    public final void writeInt32(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.L(fieldNumber, 0);
        output.J(value);
    }

    /**
     * Kind 28 only: delegates to Gson with the runtime type of obj.
     */
    @Override
    public final JsonElement serialize(Object obj) {
        return ((TreeTypeAdapter) this.delegate).gson.toJsonTree(obj);
    }

    /**
     * Kind 28 only: typeOfSrc lets Gson keep generic type details that obj.getClass() would lose.
     */
    @Override
    public final JsonElement serialize(Object obj, Type typeOfSrc) {
        return ((TreeTypeAdapter) this.delegate).gson.toJsonTree(obj, typeOfSrc);
    }

    /**
     * Same N call as writeUInt64, with the value unchanged.
     */
    public final void writeInt64Field(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.while__2) this.delegate).N(fieldNumber, value);
    }

    /**
     * As in writeFloat, getClass fails fast on a null delegate; 1.0 is passed to H as
     * 0x3FF0000000000000.
     */
    public final void writeDouble(int fieldNumber, double value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.getClass();
        output.H(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * Wire type 2 is length-delimited, so the int from message.if__2(schema) goes to M before the
     * body, and it must equal what schema.do__2 then writes through this holder.
     */
    public final void writeMessage(int fieldNumber, w schema, Object value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        com.google.crypto.tink.shaded.protobuf.do_ message = (com.google.crypto.tink.shaded.protobuf.do_) value;
        output.L(fieldNumber, 2);
        int n = message.if__2(schema);
        output.M(n);
        schema.do__2(message, output.if__2);
    }

    /**
     * Kind 15 only: the Resources cast runs before the null check, so a holder of another role
     * throws even for a null callback, while a null callback otherwise yields null.
     */
    @Override
    public final ActivityCallback wrap(ActivityCallback callback, CodecOptions superCallInstruction) {
        Resources resources = (Resources) this.delegate;
        if (callback == null) {
            return null;
        }
        return new LazyDrawableResource(resources, callback);
    }

    /**
     * Identical calls to writeInt32.
     */
    public final void writeUInt32Field(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.while__2 output = (com.google.crypto.tink.shaded.protobuf.while__2) this.delegate;
        output.L(fieldNumber, 0);
        output.J(value);
    }

    /**
     * Passes value unchanged to F; writeFixed32Field does the same.
     */
    public final void writeFixed32(int fieldNumber, int value) {
        ((com.google.crypto.tink.shaded.protobuf.while__2) this.delegate).F(fieldNumber, value);
    }

    /**
     * Kind role with a BufferPool delegate: copies the whole InputStream to destination and
     * returns true, or false on any IOException.
     */
    @Override
    public final boolean writeToFile(Object objectToWrite, File destination, CodecOptions superCallInstruction) {
        int bytesRead;
        BufferPool pool;
        FileOutputStream outputStream;
        InputStream source = (InputStream) objectToWrite;
        pool = (BufferPool) this.delegate;
        // Borrows a 65536-byte buffer from the pool; the finally block returns it whether or not
        // the copy succeeded.
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean result = false;
        outputStream = null;
        try {
            outputStream = new FileOutputStream(destination);
            // Reads until -1; the source stream is never closed here, so the caller keeps
            // ownership of it.
            while ((bytesRead = source.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // Closing inside the try makes a failure while closing count as a failed write, so
            // true is only returned after the file is fully closed.
            outputStream.close();
            result = true;
        } catch (IOException ignored) {
        } finally {
            // Covers the failure paths; after a successful close, closing a FileOutputStream again
            // has no effect. A partly written file stays at destination when the copy fails.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored2) {
                }
            }
            // The buffer belongs to the pool again after this call and must not be used
            // afterwards.
            pool.put(buffer);
        }
        return result;
    }

    /**
     * Same F call as writeFixed32, with the value unchanged.
     */
    public final void writeFixed32Field(int fieldNumber, int num) {
        ((com.google.crypto.tink.shaded.protobuf.while__2) this.delegate).F(fieldNumber, num);
    }
}
