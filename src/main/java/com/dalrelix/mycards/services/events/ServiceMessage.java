/*
 * Small message with a numeric type code and an optional key/value payload. Instances come only
 * from the three factories: 1 for basic, 2 for payload and 3 for empty.
 */
package com.dalrelix.mycards.services.events;

public class ServiceMessage {

    private int type;
    /**
     * Stays null for types 1 and 3; only createWithPayload sets it.
     */
    private Payload payload;

    private ServiceMessage(int type) {
        this.type = type;
    }

    public static ServiceMessage createWithPayload(
            String key, String value) {
        return new ServiceMessage(2, key, value);
    }

    public static ServiceMessage createBasic() {
        return new ServiceMessage(1);
    }

    public int getType() {
        return type;
    }

    public Payload getPayload() {
        return payload;
    }

    public static ServiceMessage createEmpty() {
        return new ServiceMessage(3);
    }

    private ServiceMessage(int type, String key, String value) {
        this.type = type;
        this.payload = new Payload(key, value);
    }

    /**
     * Non-static inner class, so each Payload keeps a reference to the ServiceMessage that created
     * it. Its package-private constructor limits creation to this package.
     */
    public class Payload {

        private String key;
        private String value;

        Payload(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

    }

}
