package app.bridge;

// A one-time prekey as the key bundle reports it: its id and serialized public key.
public final class PreKeyEntry {
    public final int keyId;
    public final byte[] publicKey;

    public PreKeyEntry(int keyId, byte[] publicKey) {
        this.keyId = keyId;
        this.publicKey = publicKey;
    }
}
