/*
 * Robolectric tests for the Signal protocol method channel. An adapter built on a Context keeps
 * its identity, prekeys, sessions and sender keys in a PreferenceProtocolStore, reachable as
 * target, and answers MethodCalls through onMethodCall. Installs with prefixed preference files
 * act as separate users, so bundles and envelopes produced by one adapter are fed to another. The
 * tests cover key generation, direct and group messaging, device-id rotation, reset, input errors
 * and the store's own rules. Helpers wrap each call in a Reply and then require either success or
 * the signal_protocol_error code.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import app.bridge.PreferenceProtocolStore;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.IdentityKeyPair;
import org.signal.libsignal.protocol.NoSessionException;
import org.signal.libsignal.protocol.SignalProtocolAddress;
import org.signal.libsignal.protocol.state.IdentityKeyStore.Direction;
import org.signal.libsignal.protocol.state.IdentityKeyStore.IdentityChange;
import org.signal.libsignal.protocol.state.SessionRecord;

@RunWith(RobolectricTestRunner.class)
public class SignalProtocolChannelTest {
    static final String GROUP = "createGroupSenderKeyDistribution";

    /**
     * Holds the single answer given by onMethodCall; error details beyond the code and message are
     * dropped.
     */
    static final class Reply implements MethodChannel.Result {
        Object value;
        String code, message;
        boolean notImplemented;
        public void success(Object v) { value = v; }
        public void error(String c, String m, Object d) { code = c; message = m; }
        public void notImplemented() { notImplemented = true; }
    }

    // null: the application's own preferences; otherwise a second install with prefixed files.
    static ProtocolBridgeAdapter install(String prefix) {
        Context app = RuntimeEnvironment.getApplication();
        if (prefix == null) return new ProtocolBridgeAdapter(app);
        // getApplicationContext returns the wrapper itself, so a lookup through it keeps the
        // prefix instead of reaching the plain application preferences. Every preferences name is
        // prefixed, which gives bob_ and carol_ their own files.
        return new ProtocolBridgeAdapter(new ContextWrapper(app) {
            @Override public Context getApplicationContext() { return this; }
            @Override public SharedPreferences getSharedPreferences(String name, int mode) {
                return app.getSharedPreferences(prefix + name, mode);
            }
        });
    }

    static Reply send(ProtocolBridgeAdapter h, String method, Object args) {
        Reply r = new Reply();
        h.onMethodCall(new MethodCall(method, args), r);
        return r;
    }

    @SuppressWarnings("unchecked")
    static <T> T ok(ProtocolBridgeAdapter h, String method, Object args) {
        Reply r = send(h, method, args);
        // Fails when an error message was set, and shows the error code as the assertion text. The
        // unchecked cast lets callers receive a Map, String, Integer or Boolean directly.
        assertNull(r.message, r.code);
        return (T) r.value;
    }

    static String err(ProtocolBridgeAdapter h, String method, Object args) {
        Reply r = send(h, method, args);
        // Every validation failure here uses this one code; only the message tells them apart.
        assertEquals("signal_protocol_error", r.code);
        return r.message;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value, and a later duplicate key overwrites an earlier one.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int count(ProtocolBridgeAdapter h, Object args) {
        Map<?, ?> bundle = ok(h, "generateKeyBundle", args);
        // Only the length of the bundle's one-time prekey list matters here.
        return ((List<?>) bundle.get("oneTimePreKeys")).size();
    }

    static PreferenceProtocolStore store(ProtocolBridgeAdapter h) { return (PreferenceProtocolStore) h.target; }
    static SignalProtocolAddress addr(String name, int device) { return new SignalProtocolAddress(name, device); }
    /**
     * Uses the basic Base64 alphabet, so the handler's key and signature strings must decode with
     * it.
     */
    static byte[] b64(Object s) { return Base64.getDecoder().decode((String) s); }

    static void signedBy(IdentityKey identity, byte[] stored, Map<?, ?> reported) {
        assertArrayEquals(stored, b64(reported.get("publicKey")));
        // The reported key must be exactly the stored prekey, and its signature must verify under
        // the local identity key.
        assertTrue(identity.getPublicKey().verifySignature(stored, b64(reported.get("signature"))));
    }

    // A remote device entry as Dart builds it from the peer's published bundle.
    static Map<String, Object> device(String userId, Map<String, Object> bundle) {
        // The first published one-time prekey is chosen, then the bundle's entries are copied
        // over, so a bundle key with the same name replaces the value set here.
        Map<String, Object> d = map("userId", userId, "deviceId", userId + "-phone", "oneTimePreKey", ((List<?>) bundle.get("oneTimePreKeys")).get(0));
        d.putAll(bundle);
        return d;
    }

    @Test
    public void generateKeyBundle() throws Exception {
        ProtocolBridgeAdapter h = install(null);
        Map<String, Object> first = ok(h, "generateKeyBundle", map("oneTimePreKeyCount", 3));
        PreferenceProtocolStore store = store(h);
        // The identity pair is stored in the application's galreria_signal_protocol_store
        // preferences, and the bundle's ids must match what the store reports.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("galreria_signal_protocol_store", 0).contains("identity_pair"));
        assertEquals(store.getLocalRegistrationId(), first.get("registrationId"));
        assertEquals(store.getDeviceId(), first.get("signalDeviceId"));
        IdentityKey identity = store.getIdentityKeyPair().getPublicKey();
        assertArrayEquals(identity.serialize(), b64(first.get("identityKey")));
        Map<?, ?> signed = (Map<?, ?>) first.get("signedPreKey"), pq = (Map<?, ?>) first.get("pqPreKey");
        signedBy(identity, store.loadSignedPreKey((Integer) signed.get("keyId")).getKeyPair().getPublicKey().serialize(), signed);
        signedBy(identity, store.loadKyberPreKey((Integer) pq.get("keyId")).getKeyPair().getPublicKey().serialize(), pq);
        List<Map<?, ?>> oneTime = (List<Map<?, ?>>) first.get("oneTimePreKeys");
        assertEquals(3, oneTime.size());
        HashSet<Object> ids = new HashSet<>();
        for (Map<?, ?> k : oneTime) {
            ids.add(k.get("keyId"));
            assertArrayEquals(store.loadPreKey((Integer) k.get("keyId")).getKeyPair().getPublicKey().serialize(), b64(k.get("publicKey")));
        }

        // A second call keeps the identity, signed prekey, Kyber prekey and registration id, and
        // only adds new one-time keys: 3 + 2 ids, all distinct, make 5.
        Map<String, Object> second = ok(h, "generateKeyBundle", map("oneTimePreKeyCount", 2));
        for (String key : new String[] {"identityKey", "signedPreKey", "pqPreKey", "registrationId"}) assertEquals(first.get(key), second.get(key));
        for (Map<?, ?> k : (List<Map<?, ?>>) second.get("oneTimePreKeys")) assertTrue(ids.add(k.get("keyId")));
        assertEquals(5, ids.size());

        // Count rules: not a number gives 20, above 100 gives 100, 0 or less gives none.
        assertEquals(20, count(h, map("oneTimePreKeyCount", "30")));
        // A null argument map falls back to the same 20 as a non-numeric count.
        assertEquals(20, count(h, null));
        assertEquals(100, count(h, map("oneTimePreKeyCount", 250)));
        assertEquals(0, count(h, map("oneTimePreKeyCount", 0)));
    }

    @Test
    public void directTextBothWays() {
        ProtocolBridgeAdapter alice = install(null), bob = install("bob_");
        Map<String, Object> aliceBundle = ok(alice, "generateKeyBundle", map());
        Map<String, Object> bobBundle = ok(bob, "generateKeyBundle", map());
        Map<String, Object> bobDevice = device("bob", bobBundle);

        String envelope = ok(alice, "encryptDirectText", map("localUserId", "alice", "remoteUserId", "bob",
            "plaintext", "  hello bob  ", "devices", Arrays.asList(bobDevice)));
        assertEquals("hello bob", ok(bob, "decryptDirectText", envelope));

        // id % 127 + 1 always differs from an id in 1..127 (5 gives 6, and 127 wraps to 1), so
        // this device has no session yet.
        Map<String, Object> otherDevice = map("userId", "bob", "deviceId", "tablet", "signalDeviceId", (Integer) bobBundle.get("signalDeviceId") % 127 + 1);
        // Only map entries without a session are kept. bobDevice already has one from the first
        // message, and the string entry is dropped.
        assertEquals(Arrays.asList(otherDevice), ok(alice, "filterDevicesMissingSessions", map("devices", Arrays.asList(bobDevice, "skip", otherDevice))));

        // Bob answers over the session built by the first message.
        String reply = ok(bob, "encryptDirectText", map("localUserId", "bob", "remoteUserId", "alice", "plaintext", "hi alice",
            "devices", Arrays.asList(map("userId", "alice", "deviceId", "laptop", "signalDeviceId", aliceBundle.get("signalDeviceId")))));
        // Alice's device entry carries no prekeys, which works because Bob's decrypt already built
        // the session. decrypt also accepts the envelope wrapped in a map.
        assertEquals("hi alice", ok(alice, "decryptDirectText", map("envelope", reply)));
    }

    @Test
    public void directTextToPeersSharingTheKyberKeyAndDeviceId() {
        ProtocolBridgeAdapter alice = install(null), bob = install("bob_"), carol = install("carol_");
        Map<String, Object> aliceBundle = ok(alice, "generateKeyBundle", map("oneTimePreKeyCount", 2));
        ok(bob, "generateKeyBundle", map());
        // Carol's device id is forced to Bob's before her bundle is made. apply updates the
        // in-memory preferences at once, so the next read sees it.
        store(carol).preferences.edit().putInt("signal_device_id", store(bob).getDeviceId()).apply();
        ok(carol, "generateKeyBundle", map());

        // Both start a session with Alice's one published Kyber prekey, each with its own one-time key.
        List<Map<String, Object>> peers = new ArrayList<>();
        for (ProtocolBridgeAdapter peer : Arrays.asList(bob, carol)) {
            String name = peer == bob ? "bob" : "carol";
            Map<String, Object> aliceDevice = device("alice", aliceBundle);
            // Bob takes one-time prekey 0 and Carol takes prekey 1 (peers.size() before each add),
            // while both use the bundle's single Kyber prekey.
            aliceDevice.put("oneTimePreKey", ((List<?>) aliceBundle.get("oneTimePreKeys")).get(peers.size()));
            assertEquals("from " + name, ok(alice, "decryptDirectText", ok(peer, "encryptDirectText", map("localUserId", name,
                "remoteUserId", "alice", "plaintext", "from " + name, "devices", Arrays.asList(aliceDevice)))));
            peers.add(map("userId", name, "deviceId", name + "-phone", "signalDeviceId", store(peer).getDeviceId()));
        }

        // One envelope to both: each takes the message addressed to its own user.
        String envelope = ok(alice, "encryptDirectText", map("localUserId", "alice", "remoteUserId", "carol", "plaintext", "hi both", "devices", peers));
        assertEquals("hi both", ok(carol, "decryptDirectText", map("envelope", envelope, "localUserId", "carol")));
        assertEquals("hi both", ok(bob, "decryptDirectText", map("envelope", envelope, "localUserId", "bob")));
    }

    @Test
    public void groupSenderKeys() {
        ProtocolBridgeAdapter alice = install(null), bob = install("bob_");
        Map<String, Object> group = map("localUserId", "alice", "groupId", "g1", "membershipEpoch", 1);
        Map<String, Object> dist = ok(alice, GROUP, group);
        // The same group and membershipEpoch return the same distributionId; epoch 2 gets a
        // different one.
        assertEquals(dist.get("distributionId"), ((Map<?, ?>) ok(alice, GROUP, group)).get("distributionId"));
        assertNotEquals(dist.get("distributionId"), ((Map<?, ?>) ok(alice, GROUP,
            map("localUserId", "alice", "groupId", "g1", "membershipEpoch", 2))).get("distributionId"));

        // Bob processes the distribution message, which answers TRUE, before reading group text
        // from Alice's device.
        assertEquals(Boolean.TRUE, ok(bob, "processGroupSenderKeyDistribution", map("senderUserId", "alice",
            "senderSignalDeviceId", dist.get("senderSignalDeviceId"), "distributionMessage", dist.get("distributionMessage"))));
        Map<String, Object> text = new HashMap<>(group);
        text.put("plaintext", " hello group ");
        // The group text reuses the epoch-1 map, so it carries the first distributionId, and the
        // plaintext comes back trimmed.
        Map<String, Object> sent = ok(alice, "encryptGroupSenderKeyText", text);
        assertEquals(dist.get("distributionId"), sent.get("distributionId"));
        assertEquals("hello group", ok(bob, "decryptGroupSenderKeyText", map("senderUserId", "alice",
            "senderSignalDeviceId", sent.get("senderSignalDeviceId"), "body", sent.get("body"))));
    }

    @Test
    public void rotateResetAndOtherMethods() {
        ProtocolBridgeAdapter alice = install(null);
        PreferenceProtocolStore store = store(alice);
        store.storeSession(addr("bob", 1), new SessionRecord());
        ok(alice, GROUP, map("localUserId", "alice", "groupId", "g", "membershipEpoch", 1));
        // The group call wrote at least one sender_key_ entry, which rotation must then remove.
        assertTrue(store.preferences.getAll().keySet().toString().contains("sender_key_"));
        int before = store.getDeviceId();
        // Rotation returns a new id in 1..127 other than the old one, persists it, and deletes
        // every session_ and sender_key_ entry.
        int rotated = (Integer) ok(alice, "rotateSignalDeviceId", null);
        assertTrue(rotated >= 1 && rotated <= 127 && rotated != before);
        assertEquals(rotated, store.getDeviceId());
        for (String key : store.preferences.getAll().keySet()) assertFalse(key, key.matches("(session|sender_key)_.*"));

        // Reset empties the whole preferences file, including the identity.
        assertEquals(Boolean.TRUE, ok(alice, "resetLocalState", null));
        assertTrue(store.preferences.getAll().isEmpty());
        assertEquals(Boolean.TRUE, ok(alice, "isAvailable", null));
        assertTrue(send(alice, "noSuchMethod", null).notImplemented);
        // A null method name is handled like an unknown one.
        assertTrue(send(alice, null, null).notImplemented);
    }

    @Test
    public void invalidInput() {
        ProtocolBridgeAdapter h = install(null);
        // Each check has its own message under the shared code. A blank groupId counts as missing,
        // and epoch 0 and a non-integer epoch give different messages.
        assertEquals("encryptDirectText arguments must be an object.", err(h, "encryptDirectText", "text"));
        assertEquals("groupId is required.", err(h, GROUP, map("localUserId", "a", "membershipEpoch", 1)));
        assertEquals("groupId is required.", err(h, GROUP, map("localUserId", "a", "groupId", "  ", "membershipEpoch", 1)));
        assertEquals("membershipEpoch must be positive.", err(h, GROUP, map("localUserId", "a", "groupId", "g", "membershipEpoch", 0)));
        assertEquals("membershipEpoch must be an integer.", err(h, GROUP, map("localUserId", "a", "groupId", "g", "membershipEpoch", "one")));
        Map<String, Object> direct = map("localUserId", "a", "remoteUserId", "b", "plaintext", "x", "devices", Arrays.asList("not a device"));
        // A devices list with no map entries leaves no recipient, so encryption fails.
        assertEquals("No Signal recipient devices are available.", err(h, "encryptDirectText", direct));
        // A non-string, non-map envelope is rejected first. JSON with an unknown scheme is
        // rejected next. A known scheme whose messages have no entry for this device's id gives
        // the last message.
        assertEquals("Signal envelope is required.", err(h, "decryptDirectText", 5));
        assertEquals("Unsupported Signal envelope.", err(h, "decryptDirectText", "{\"scheme\":\"other\"}"));
        assertEquals("No Signal message for this device.", err(h, "decryptDirectText",
            "{\"scheme\":\"example-signal-v1\",\"senderUserId\":\"b\",\"senderSignalDeviceId\":1,\"messages\":[{\"receiverSignalDeviceId\":0}]}"));
    }

    @Test
    public void storeRules() throws Exception {
        PreferenceProtocolStore store = store(install(null));
        SignalProtocolAddress bob = addr("bob", 1);
        IdentityKey first = IdentityKeyPair.generate().getPublicKey();
        IdentityKey second = IdentityKeyPair.generate().getPublicKey();
        // An address with no saved identity is trusted, and saving the same key again still
        // reports NEW_OR_UNCHANGED. A different key is untrusted until saved; saving it reports
        // REPLACED_EXISTING and the new key takes the old one's place.
        assertTrue(store.isTrustedIdentity(bob, first, Direction.SENDING));
        assertEquals(IdentityChange.NEW_OR_UNCHANGED, store.saveIdentity(bob, first));
        assertEquals(IdentityChange.NEW_OR_UNCHANGED, store.saveIdentity(bob, first));
        assertTrue(store.isTrustedIdentity(bob, first, Direction.RECEIVING));
        assertFalse(store.isTrustedIdentity(bob, second, Direction.SENDING));
        assertEquals(IdentityChange.REPLACED_EXISTING, store.saveIdentity(bob, second));
        assertEquals(second, store.getIdentity(bob));

        // Device ids outside 1..127 are replaced and persisted; a valid one is kept.
        for (int stored : new int[] {0, 128}) {
            store.preferences.edit().putInt("signal_device_id", stored).apply();
            int id = store.getDeviceId();
            assertTrue(id >= 1 && id <= 127);
            // Reading twice must return the same id, which shows the replacement was written back
            // and is not redrawn on each call.
            assertEquals(id, store.getDeviceId());
        }
        store.preferences.edit().putInt("signal_device_id", 127).apply();
        assertEquals(127, store.getDeviceId());

        // A missing counter starts at 1 and increments; a stored value such as -4 restarts it at
        // 1.
        assertEquals(1, store.allocateId("next_test_id"));
        assertEquals(2, store.allocateId("next_test_id"));
        store.preferences.edit().putInt("next_test_id", -4).apply();
        assertEquals(1, store.allocateId("next_test_id"));

        // Names must match exactly: ab's devices 1 and 2 are returned, but not abc's 3 or a's 4.
        // The copy is sorted because the returned collection's order is not fixed.
        for (SignalProtocolAddress a : Arrays.asList(addr("ab", 1), addr("ab", 2), addr("abc", 3), addr("a", 4))) store.storeSession(a, new SessionRecord());
        List<Integer> devices = new ArrayList<>(store.getSubDeviceSessions("ab"));
        devices.sort(null);
        assertEquals(Arrays.asList(1, 2), devices);
        try {
            // The exception names zz:9, the first address in list order with no session, even
            // though yy:8 has none either.
            store.loadExistingSessions(Arrays.asList(addr("ab", 1), addr("zz", 9), addr("yy", 8)));
            fail();
        } catch (NoSessionException e) {
            assertEquals(addr("zz", 9), e.getAddress());
        }
    }
}
