/*
 * Persists end-to-end protocol state in one private SharedPreferences file: the local identity key
 * pair, registration and device ids, one-time, signed and Kyber prekeys, sessions, peer identity
 * keys, group distribution ids and sender keys. Each record is turned into bytes by the protocol
 * library's native serializers, stored as a Base64 string under a key built from a type prefix and
 * an id or address, and parsed back into a record on load. Local ids, the identity pair and the
 * current signed and Kyber prekeys are created on first request and persisted, so later calls
 * return the stored values. The synchronized methods share this object's monitor, so they do not
 * interleave with one another. Checked parse errors leave through an undeclared rethrow, because
 * the store interfaces declare none.
 */
package app.bridge;

import app.model.ExceptionFilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.signal.libsignal.internal.Native;
import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.IdentityKeyPair;
import org.signal.libsignal.protocol.InvalidKeyIdException;
import org.signal.libsignal.protocol.InvalidMessageException;
import org.signal.libsignal.protocol.NoSessionException;
import org.signal.libsignal.protocol.SignalProtocolAddress;
import org.signal.libsignal.protocol.ecc.ECKeyPair;
import org.signal.libsignal.protocol.ecc.ECPrivateKey;
import org.signal.libsignal.protocol.ecc.ECPublicKey;
import org.signal.libsignal.protocol.groups.state.SenderKeyRecord;
import org.signal.libsignal.protocol.kem.KEMKeyPair;
import org.signal.libsignal.protocol.kem.KEMKeyType;
import org.signal.libsignal.protocol.state.IdentityKeyStore;
import org.signal.libsignal.protocol.state.KyberPreKeyRecord;
import org.signal.libsignal.protocol.state.PreKeyRecord;
import org.signal.libsignal.protocol.state.SessionRecord;
import org.signal.libsignal.protocol.state.SignalProtocolStore;
import org.signal.libsignal.protocol.state.SignedPreKeyRecord;

public final class PreferenceProtocolStore implements SignalProtocolStore {
    /**
     * The single backing map for all records; kinds are told apart only by key prefix, which is
     * what lets the prefix scans in rotateDeviceId, getSubDeviceSessions, deleteAllSessions and
     * loadRecordsWithPrefix find every record of one kind.
     */
    public final SharedPreferences preferences;

    public PreferenceProtocolStore(Context context) {
        // The file name is fixed, so every instance built from any Context of this app reads and
        // writes the same data.
        preferences = context.getSharedPreferences("galreria_signal_protocol_store", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized SignedPreKeyRecord loadSignedPreKey(int signedPreKeyId) throws InvalidKeyIdException {
        String encoded = preferences.getString(signedPreKeyName(signedPreKeyId), null);
        // A missing entry becomes the interface's InvalidKeyIdException; stored bytes that fail to
        // parse surface as the record constructor's checked exception, rethrown undeclared.
        if (encoded == null) throw new InvalidKeyIdException("No signed prekey for id " + signedPreKeyId);
        return undeclared(() -> new SignedPreKeyRecord(decodeBase64(encoded)));
    }

    @Override
    public synchronized List<SignedPreKeyRecord> loadSignedPreKeys() {
        // Scans every entry whose key starts with the signed prekey prefix; an entry that fails
        // with InvalidMessageException is left out of the result rather than failing the whole
        // load.
        return loadRecordsWithPrefix("signed_prekey_", serialized -> undeclared(() -> new SignedPreKeyRecord((byte[]) serialized)));
    }

    public synchronized int getDeviceId() {
        int current = preferences.getInt("signal_device_id", 0);
        // Valid device ids are 1 to 127; 0 stands for an absent entry, and any stored value
        // outside the range is also replaced.
        if (current >= 1 && current < 128) return current;
        // nextInt(127) yields 0 to 126, so adding 1 gives the 1 to 127 range accepted above.
        int generated = new SecureRandom().nextInt(127) + 1;
        preferences.edit().putInt("signal_device_id", generated).apply();
        return generated;
    }

    @Override
    public synchronized void storeSignedPreKey(int signedPreKeyId, SignedPreKeyRecord record) {
        // The editor is taken first but only applied after serialization succeeds, so a failing
        // native call leaves the stored entry unchanged.
        SharedPreferences.Editor editor = preferences.edit();
        String key = signedPreKeyName(signedPreKeyId);
        byte[] serialized;
        try {
            // keepAlive holds the record until the native call has finished.
            try {
                // RuntimeException and Error pass through unchanged. Any other exception from the
                // native call goes through ExceptionFilter.unexpected.
                serialized = Native.SignedPreKeyRecord_GetSerialized(record.unsafeNativeHandleWithoutGuard());
            } finally {
                Native.keepAlive(record);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw ExceptionFilter.unexpected(e);
        }
        // NO_WRAP keeps the Base64 on one line; decodeBase64 reads it back with DEFAULT flags.
        editor.putString(key, encodeBase64(serialized)).apply();
    }

    public SignedPreKeyRecord generateSignedPreKey(IdentityKeyPair identityKeyPair) throws InvalidKeyIdException {
        int current = preferences.getInt("current_signed_prekey_id", 0);
        // Returns the same stored record until that entry is removed. Example: with
        // current_signed_prekey_id 3 and signed_prekey_3 present, record 3 is loaded; after
        // removeSignedPreKey(3) the next call allocates a fresh id.
        if (current > 0 && containsSignedPreKey(current)) return loadSignedPreKey(current);
        // allocateId hands out the stored counter and bumps it, so ids are not reused even after
        // records are removed.
        int id = allocateId("next_signed_prekey_id");
        ECPrivateKey privateKey = new ECPrivateKey(Native.ECPrivateKey_Generate());
        ECPublicKey publicKey = privateKey.publicKey();
        ECKeyPair keyPair = new ECKeyPair(publicKey, privateKey);
        byte[] publicKeyBytes = publicKey.serialize();
        ECPrivateKey identityPrivateKey = identityKeyPair.getPrivateKey();
        // Signs the new public key with the identity private key.
        byte[] signature = identityPrivateKey.calculateSignature(publicKeyBytes);
        // Creation time in milliseconds since the epoch, stored inside the record.
        long timestamp = System.currentTimeMillis();
        SignedPreKeyRecord record = new SignedPreKeyRecord(id, timestamp, keyPair, signature);
        storeSignedPreKey(id, record);
        // The pointer is written only after the record is stored, so a reader of the pointer finds
        // the record in the in-memory map.
        preferences.edit().putInt("current_signed_prekey_id", id).apply();
        return record;
    }

    // Picks a new device id and drops all sessions and sender keys bound to the old one.
    public synchronized int rotateDeviceId() {
        int current = preferences.getInt("signal_device_id", 0);
        int next = current;
        // Up to eight random draws in 1 to 127 to land on an id different from the current one;
        // with no stored id the current value is 0, so the first draw always differs.
        for (int attempt = 0; attempt < 8 && next == current; attempt++) {
            next = new SecureRandom().nextInt(127) + 1;
        }
        // Deterministic fallback that stays in range and differs from current. Example: 5 gives 6,
        // and 127 gives 127 % 127 + 1 = 1.
        if (next == current) next = ((current % 127) + 1);
        // The new id and all removals go into one editor, so they are applied together.
        SharedPreferences.Editor editor = preferences.edit().putInt("signal_device_id", next);
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("session_") || key.startsWith("sender_key_")) editor.remove(key);
        }
        editor.apply();
        return next;
    }

    public synchronized UUID groupDistributionId(int deviceId, String localUserId, String groupId) {
        // Both names are trimmed, so " u1 " and "u1" share one entry; the device id is part of the
        // key, so a rotated device id yields a new distribution id. Example: (5, " u1 ", "g")
        // gives group_distribution_u1.g.5.
        String key = "group_distribution_" + StringsKt.trim(localUserId).toString() + "." + StringsKt.trim(groupId).toString() + "." + deviceId;
        String existing = preferences.getString(key, null);
        // A blank stored value is treated as absent and replaced by a fresh random UUID.
        if (existing != null && !StringsKt.isBlank(existing)) return UUID.fromString(existing);
        UUID generated = UUID.randomUUID();
        preferences.edit().putString(key, generated.toString()).apply();
        return generated;
    }

    @Override
    public synchronized IdentityKeyPair getIdentityKeyPair() {
        String encoded = preferences.getString("identity_pair", null);
        // Once stored, the pair is parsed from the preference on every call, so the identity stays
        // stable across restarts.
        if (encoded != null && !StringsKt.isBlank(encoded)) return undeclared(() -> new IdentityKeyPair(decodeBase64(encoded)));
        // First call only: a fresh EC key pair becomes the local identity and is stored before
        // being returned.
        ECPrivateKey privateKey = new ECPrivateKey(Native.ECPrivateKey_Generate());
        ECPublicKey publicKey = privateKey.publicKey();
        IdentityKeyPair keyPair = new IdentityKeyPair(new IdentityKey(publicKey), privateKey);
        preferences.edit()
            .putString("identity_pair", encodeBase64(keyPair.serialize()))
            .apply();
        return keyPair;
    }

    @Override
    public synchronized int getLocalRegistrationId() {
        int current = preferences.getInt("registration_id", 0);
        // 0 marks an absent entry; any positive stored value is returned as is.
        if (current > 0) return current;
        // Yields 1 to 16380 inclusive.
        int generated = new SecureRandom().nextInt(16380) + 1;
        preferences.edit().putInt("registration_id", generated).apply();
        return generated;
    }

    @Override
    public synchronized IdentityKeyStore.IdentityChange saveIdentity(SignalProtocolAddress address, IdentityKey identityKey) {
        String key = identityKeyName(address);
        String previous = preferences.getString(key, null);
        String current = encodeBase64(identityKey.serialize());
        // Keys are compared by their Base64 form; saving the same key again writes nothing.
        if (Objects.equals(previous, current)) return IdentityKeyStore.IdentityChange.NEW_OR_UNCHANGED;
        preferences.edit().putString(key, current).apply();
        // A first save for an address reports NEW_OR_UNCHANGED; a different key over an existing
        // one reports REPLACED_EXISTING after overwriting it.
        return previous == null ? IdentityKeyStore.IdentityChange.NEW_OR_UNCHANGED : IdentityKeyStore.IdentityChange.REPLACED_EXISTING;
    }

    @Override
    public synchronized boolean isTrustedIdentity(
        SignalProtocolAddress address,
        IdentityKey identityKey,
        IdentityKeyStore.Direction direction
    ) {
        String previous = preferences.getString(identityKeyName(address), null);
        // An address with no stored key is accepted, whatever the direction; the key is not saved
        // here, only by saveIdentity.
        if (previous == null) return true;
        // Otherwise the result depends only on whether the presented key's serialized bytes match
        // the stored ones.
        return previous.equals(encodeBase64(identityKey.serialize()));
    }

    @Override
    public synchronized IdentityKey getIdentity(SignalProtocolAddress address) {
        String encoded = preferences.getString(identityKeyName(address), null);
        // Returns null when no key has been saved for this address.
        return encoded == null ? null : undeclared(() -> new IdentityKey(decodeBase64(encoded)));
    }

    @Override
    public synchronized PreKeyRecord loadPreKey(int preKeyId) throws InvalidKeyIdException {
        String encoded = preferences.getString(preKeyName(preKeyId), null);
        // Absent ids fail the same way as in loadSignedPreKey.
        if (encoded == null) throw new InvalidKeyIdException("No prekey for id " + preKeyId);
        byte[] serialized = decodeBase64(encoded);
        PreKeyRecord record;
        try {
            record = new PreKeyRecord(serialized);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            // InvalidMessageException from the constructor is rethrown unchanged even though this
            // method does not declare it; any other checked exception goes through
            // ExceptionFilter.unexpected.
            if (InvalidMessageException.class.isInstance(e)) {
                throw sneakyThrow(e);
            }
            throw ExceptionFilter.unexpected(e);
        }
        return record;
    }

    @Override
    public synchronized void storePreKey(int preKeyId, PreKeyRecord record) {
        SharedPreferences.Editor editor = preferences.edit();
        String key = preKeyName(preKeyId);
        byte[] serialized;
        try {
            try {
                serialized = Native.PreKeyRecord_GetSerialized(record.unsafeNativeHandleWithoutGuard());
            } finally {
                Native.keepAlive(record);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw ExceptionFilter.unexpected(e);
        }
        editor.putString(key, encodeBase64(serialized)).apply();
    }

    @Override
    public synchronized boolean containsPreKey(int preKeyId) {
        // Checks only that an entry exists, not that it parses.
        return preferences.contains(preKeyName(preKeyId));
    }

    @Override
    public synchronized void removePreKey(int preKeyId) {
        // Removing an id with no entry has no effect.
        preferences.edit().remove(preKeyName(preKeyId)).apply();
    }

    @Override
    public synchronized boolean containsSignedPreKey(int signedPreKeyId) {
        return preferences.contains(signedPreKeyName(signedPreKeyId));
    }

    @Override
    public synchronized void removeSignedPreKey(int signedPreKeyId) {
        preferences.edit().remove(signedPreKeyName(signedPreKeyId)).apply();
    }

    @Override
    public synchronized KyberPreKeyRecord loadKyberPreKey(int kyberPreKeyId) throws InvalidKeyIdException {
        String encoded = preferences.getString(kyberPreKeyName(kyberPreKeyId), null);
        if (encoded == null) throw new InvalidKeyIdException("No Kyber prekey for id " + kyberPreKeyId);
        // Parse failures are rethrown undeclared, as in the signed prekey load.
        return undeclared(() -> new KyberPreKeyRecord(decodeBase64(encoded)));
    }

    @Override
    public synchronized List<KyberPreKeyRecord> loadKyberPreKeys() {
        // Same skipping rule as loadSignedPreKeys, applied to Kyber entries.
        return loadRecordsWithPrefix("kyber_prekey_", serialized -> undeclared(() -> new KyberPreKeyRecord((byte[]) serialized)));
    }

    @Override
    public synchronized void storeKyberPreKey(int kyberPreKeyId, KyberPreKeyRecord record) {
        SharedPreferences.Editor editor = preferences.edit();
        String key = kyberPreKeyName(kyberPreKeyId);
        byte[] serialized;
        try {
            try {
                // Same serialize-then-keepAlive pattern as the other store methods; nothing is
                // written if it throws.
                serialized = Native.KyberPreKeyRecord_GetSerialized(record.unsafeNativeHandleWithoutGuard());
            } finally {
                Native.keepAlive(record);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw ExceptionFilter.unexpected(e);
        }
        editor.putString(key, encodeBase64(serialized)).apply();
    }

    @Override
    public synchronized boolean containsKyberPreKey(int kyberPreKeyId) {
        return preferences.contains(kyberPreKeyName(kyberPreKeyId));
    }

    @Override
    public synchronized void markKyberPreKeyUsed(int kyberPreKeyId, int signedPreKeyId, ECPublicKey baseKey) {
        // generateKyberPreKey hands the current record to every bundle, so every peer may use it
        // and it stays. Any other is deleted, so a later loadKyberPreKey for its id throws
        // InvalidKeyIdException.
        if (kyberPreKeyId != preferences.getInt("current_kyber_prekey_id", 0)) preferences.edit().remove(kyberPreKeyName(kyberPreKeyId)).apply();
    }

    public KyberPreKeyRecord generateKyberPreKey(IdentityKeyPair identityKeyPair) throws InvalidKeyIdException {
        int current = preferences.getInt("current_kyber_prekey_id", 0);
        // Reuses the current Kyber prekey while its record exists, mirroring generateSignedPreKey.
        if (current > 0 && containsKyberPreKey(current)) return loadKyberPreKey(current);
        int id = allocateId("next_kyber_prekey_id");
        // The key type is fixed here, so only the KYBER_1024 branch runs.
        KEMKeyType keyType = KEMKeyType.KYBER_1024;
        switch (keyType) {
            case KYBER_1024: {
                KEMKeyPair keyPair = new KEMKeyPair(Native.KyberKeyPair_Generate());
                byte[] publicKeyBytes = keyPair.getPublicKey().serialize();
                ECPrivateKey identityPrivateKey = identityKeyPair.getPrivateKey();
                // Signs the new public key with the identity private key.
                byte[] signature = identityPrivateKey.calculateSignature(publicKeyBytes);
                long timestamp = System.currentTimeMillis();
                KyberPreKeyRecord record = new KyberPreKeyRecord(id, timestamp, keyPair, signature);
                storeKyberPreKey(id, record);
                // Marking this id current is what keeps markKyberPreKeyUsed from deleting it.
                preferences.edit().putInt("current_kyber_prekey_id", id).apply();
                return record;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public synchronized SessionRecord loadSession(SignalProtocolAddress address) {
        String encoded = preferences.getString(sessionName(address), null);
        // A missing session yields a new empty record rather than an error, so callers can start a
        // session from scratch.
        return encoded == null ? new SessionRecord() : undeclared(() -> new SessionRecord(decodeBase64(encoded)));
    }

    @Override
    public synchronized List<SessionRecord> loadExistingSessions(List<SignalProtocolAddress> addresses)
        throws NoSessionException {
        List<SessionRecord> sessions = new ArrayList<>(addresses.size());
        for (SignalProtocolAddress address : addresses) {
            String encoded = preferences.getString(sessionName(address), null);
            // Fails on the first address without a stored session; no partial list is returned.
            if (encoded == null) throw new NoSessionException(address, "No session for " + address);
            sessions.add(undeclared(() -> new SessionRecord(decodeBase64(encoded))));
        }
        // Results follow the order of the input addresses; an empty input gives an empty list.
        return CollectionsKt.toList(sessions);
    }

    @Override
    public synchronized List<Integer> getSubDeviceSessions(String name) {
        // The trailing dot keeps name "bob" from matching keys of "bobby".
        String prefix = "session_" + name + ".";
        List<Integer> devices = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            if (!key.startsWith(prefix)) continue;
            // The device is the text after the last dot, so names that contain dots still parse.
            // Example: session_a.b.3 gives 3; a non-numeric suffix is skipped.
            Integer device = StringsKt.toIntOrNull(key.substring(key.lastIndexOf('.') + 1));
            if (device != null) devices.add(device);
        }
        return CollectionsKt.toList(devices);
    }

    @Override
    public synchronized void storeSession(SignalProtocolAddress address, SessionRecord record) {
        SharedPreferences.Editor editor = preferences.edit();
        String key = sessionName(address);
        byte[] serialized;
        try {
            try {
                // Same serialize-then-keepAlive pattern as the prekey stores.
                serialized = Native.SessionRecord_Serialize(record.unsafeNativeHandleWithoutGuard());
            } finally {
                Native.keepAlive(record);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw ExceptionFilter.unexpected(e);
        }
        editor.putString(key, encodeBase64(serialized)).apply();
    }

    @Override
    public synchronized boolean containsSession(SignalProtocolAddress address) {
        return preferences.contains(sessionName(address));
    }

    @Override
    public synchronized void deleteSession(SignalProtocolAddress address) {
        // Removing an address with no session has no effect.
        preferences.edit().remove(sessionName(address)).apply();
    }

    @Override
    public synchronized void deleteAllSessions(String name) {
        // Uses the same dotted prefix as getSubDeviceSessions, so only this exact name's devices
        // are removed.
        String prefix = "session_" + name + ".";
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            // Removals go to the editor while the key set is read from a separate snapshot, and
            // are applied together.
            if (key.startsWith(prefix)) editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public synchronized SenderKeyRecord loadSenderKey(SignalProtocolAddress sender, UUID distributionId) {
        String encoded = preferences.getString(senderKeyName(sender, distributionId), null);
        // No stored sender key returns null.
        if (encoded == null) return null;
        byte[] serialized = decodeBase64(encoded);
        long handle;
        try {
            // Parses the bytes into a native record handle, which SenderKeyRecord then wraps.
            handle = Native.SenderKeyRecord_Deserialize(serialized);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            // InvalidMessageException escapes unchanged and undeclared; other checked exceptions
            // go through ExceptionFilter.unexpected.
            if (InvalidMessageException.class.isInstance(e)) {
                throw sneakyThrow(e);
            }
            throw ExceptionFilter.unexpected(e);
        }
        return new SenderKeyRecord(handle);
    }

    @Override
    public synchronized void storeSenderKey(
        SignalProtocolAddress sender,
        UUID distributionId,
        SenderKeyRecord record
    ) {
        SharedPreferences.Editor editor = preferences.edit();
        String key = senderKeyName(sender, distributionId);
        byte[] serialized;
        try {
            try {
                serialized = Native.SenderKeyRecord_GetSerialized(record.unsafeNativeHandleWithoutGuard());
            } finally {
                Native.keepAlive(record);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw ExceptionFilter.unexpected(e);
        }
        // The key includes sender, device and distribution id, so each group distribution keeps
        // its own record per sender device.
        editor.putString(key, encodeBase64(serialized)).apply();
    }

    public int allocateId(String key) {
        // A missing counter starts at 1, and any stored value below 1 is reset to 1. Example: no
        // entry returns 1 and stores 2; a stored 7 returns 7 and stores 8.
        int current = preferences.getInt(key, 1);
        if (current < 1) current = 1;
        preferences.edit().putInt(key, current + 1).apply();
        return current;
    }

    // Records that fail to parse are skipped.
    public List loadRecordsWithPrefix(String prefix, Function1 loader) {
        List<Object> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!entry.getKey().startsWith(prefix)) continue;
            Object value = entry.getValue();
            // Non-string values under the prefix are ignored.
            if (!(value instanceof String)) continue;
            Object record = null;
            try {
                // The loader receives decoded bytes; undeclared inside it rethrows the original
                // parse exception, which the catch below can test by type.
                record = loader.invoke(decodeBase64((String) value));
            } catch (Exception e) {
                // Only InvalidMessageException is swallowed; anything else propagates.
                if (!(e instanceof InvalidMessageException)) throw e;
            }
            // A null result is dropped as well.
            if (record != null) records.add(record);
        }
        // Returned as a new list built from the collected records.
        return CollectionsKt.toList(records);
    }

    public static String identityKeyName(SignalProtocolAddress address) {
        // The identity, session and sender key names all share the address part, "<name>.<device>".
        // getSubDeviceSessions parses the text after the last dot back into a device.
        return "identity_" + address.getName() + "." + address.getDeviceId();
    }

    public static String preKeyName(int preKeyId) {
        return "prekey_" + preKeyId;
    }

    public static String signedPreKeyName(int signedPreKeyId) {
        return "signed_prekey_" + signedPreKeyId;
    }

    public static String kyberPreKeyName(int kyberPreKeyId) {
        return "kyber_prekey_" + kyberPreKeyId;
    }

    public static String sessionName(SignalProtocolAddress address) {
        return "session_" + address.getName() + "." + address.getDeviceId();
    }

    public static String senderKeyName(SignalProtocolAddress address, UUID distributionId) {
        // The distribution id sits after the device, and the sender_key_ prefix keeps these out of
        // session scans while rotateDeviceId still finds them.
        return "sender_key_" + address.getName() + "." + address.getDeviceId() + "." + distributionId;
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String encoded) {
        // Throws IllegalArgumentException on text that is not Base64.
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    // Runs a call whose checked exceptions leave undeclared, as the store interfaces declare none.
    private static <R> R undeclared(Callable<R> call) {
        try {
            // Unchecked exceptions are caught too and rethrown unchanged.
            return call.call();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the caught exception itself is thrown; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
