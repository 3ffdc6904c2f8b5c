package com.dalrelix.mycards.core.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.m1_2;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import proto.CardWidgetOrBuilder;

public final class Settings extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int CARDWIDGETS_FIELD_NUMBER = 40;
    public static final int COMPACT_LIST_MODE_FIELD_NUMBER = 20;
    private static final Settings DEFAULT_INSTANCE;
    public static final int FEATURE_NEARBY_FIELD_NUMBER = 21;
    public static final int LASTUPDATED_FIELD_NUMBER = 60;
    private static volatile Parser PARSER = null;
    public static final int PENDING_EMAIL_ADDRESS_FIELD_NUMBER = 50;
    public static final int PENDING_EMAIL_ADDRESS_RE_AUTHENTICATION_FIELD_NUMBER = 51;
    public static final int PRESENTATION_BRIGHTNESS_FIELD_NUMBER = 31;
    public static final int PRESENTATION_MODE_FIELD_NUMBER = 30;
    public static final int SESSIONCOUNT_FIELD_NUMBER = 61;
    public static final int SHOW_APP_SUPPORT_FIELD_NUMBER = 22;
    public static final int SUPPRESS_SHOW_APP_SUPPORT_FIELD_NUMBER = 70;
    public static final int VIEWED_INTRO_FIELD_NUMBER = 10;
    private boolean compactListMode_;
    private boolean featureNearby_;
    private long lastUpdated_;
    private long sessionCount_;
    private boolean showAppSupport_;
    private boolean suppressShowAppSupport_;
    private boolean viewedIntro_;
    private String presentationMode_ = "";
    private String presentationBrightness_ = "";
    private String pendingEmailAddress_ = "";
    private String pendingEmailAddressReAuthentication_ = "";
    private Internal.ProtobufList cardWidgets_ = GeneratedMessageLite.emptyProtobufList();

    public static final class CardWidget extends GeneratedMessageLite implements CardWidgetOrBuilder {
        public static final int CARDID_FIELD_NUMBER = 2;
        private static final CardWidget DEFAULT_INSTANCE;
        private static volatile Parser PARSER = null;
        public static final int WIDGETID_FIELD_NUMBER = 1;
        private int cardId_;
        private int widgetId_;

        static {
            CardWidget cardWidget = new CardWidget();
            DEFAULT_INSTANCE = cardWidget;
            GeneratedMessageLite.registerDefaultInstance(CardWidget.class, cardWidget);
        }

        private void clearCardId() {
            this.cardId_ = 0;
        }

        private void clearWidgetId() {
            this.widgetId_ = 0;
        }

        public static CardWidgetBuilder newBuilder() {
            return (CardWidgetBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static CardWidget parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CardWidget parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static CardWidgetBuilder newBuilder(CardWidget cardWidget) {
            return (CardWidgetBuilder) DEFAULT_INSTANCE.createBuilder(cardWidget);
        }

        public static CardWidget parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static CardWidget parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static CardWidget parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static CardWidget parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static CardWidget parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static CardWidget parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }

        public static CardWidget parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CardWidget parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static CardWidget parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static CardWidget parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static void updateCardId(int value, CardWidget cardWidget) {
            cardWidget.setCardId(value);
        }

        public static void updateWidgetId(int value, CardWidget cardWidget) {
            cardWidget.setWidgetId(value);
        }

        public static CardWidget getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCardId(int value) {
            this.cardId_ = value;
        }

        private void setWidgetId(int value) {
            this.widgetId_ = value;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    Object[] objects = {"widgetId_", "cardId_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", objects);
                case 3:
                    return new CardWidget();
                case 4:
                    return new CardWidgetBuilder(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (CardWidget.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new m1_2();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public int getCardId() {
            return this.cardId_;
        }

        public int getWidgetId() {
            return this.widgetId_;
        }

        private CardWidget() {
        }
    }

    static {
        Settings settings = new Settings();
        DEFAULT_INSTANCE = settings;
        GeneratedMessageLite.registerDefaultInstance(Settings.class, settings);
    }

    private Settings() {
    }

    private void addAllCardWidgets(Iterable<? extends CardWidget> iterable) {
        ensureCardWidgetsIsMutable();
        AbstractMessageLite.addAll(iterable, this.cardWidgets_);
    }

    private void addCardWidgets(int index, CardWidget cardWidget) {
        cardWidget.getClass();
        ensureCardWidgetsIsMutable();
        this.cardWidgets_.add(index, cardWidget);
    }

    private void clearCardWidgets() {
        this.cardWidgets_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearCompactListMode() {
        this.compactListMode_ = false;
    }

    private void clearFeatureNearby() {
        this.featureNearby_ = false;
    }

    private void clearLastUpdated() {
        this.lastUpdated_ = 0L;
    }

    private void clearPendingEmailAddress() {
        this.pendingEmailAddress_ = DEFAULT_INSTANCE.getPendingEmailAddress();
    }

    private void clearPendingEmailAddressReAuthentication() {
        this.pendingEmailAddressReAuthentication_ = DEFAULT_INSTANCE.getPendingEmailAddressReAuthentication();
    }

    private void clearPresentationBrightness() {
        this.presentationBrightness_ = DEFAULT_INSTANCE.getPresentationBrightness();
    }

    private void clearPresentationMode() {
        this.presentationMode_ = DEFAULT_INSTANCE.getPresentationMode();
    }

    private void clearSessionCount() {
        this.sessionCount_ = 0L;
    }

    private void clearShowAppSupport() {
        this.showAppSupport_ = false;
    }

    private void clearSuppressShowAppSupport() {
        this.suppressShowAppSupport_ = false;
    }

    private void clearViewedIntro() {
        this.viewedIntro_ = false;
    }

    public static void addCardWidgetList(Settings settings, ArrayList list) {
        settings.addAllCardWidgets(list);
    }

    private void addCardWidgets(CardWidget cardWidget) {
        cardWidget.getClass();
        ensureCardWidgetsIsMutable();
        this.cardWidgets_.add(cardWidget);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Settings parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Settings parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setCardWidgets(int index, CardWidget cardWidget) {
        cardWidget.getClass();
        ensureCardWidgetsIsMutable();
        this.cardWidgets_.set(index, cardWidget);
    }

    private void setCompactListMode(boolean value) {
        this.compactListMode_ = value;
    }

    private void setFeatureNearby(boolean value) {
        this.featureNearby_ = value;
    }

    private void setLastUpdated(long value) {
        this.lastUpdated_ = value;
    }

    private void setPendingEmailAddress(String value) {
        value.getClass();
        this.pendingEmailAddress_ = value;
    }

    private void setPendingEmailAddressBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.pendingEmailAddress_ = bytes.toStringUtf8();
    }

    private void setPendingEmailAddressReAuthentication(String value) {
        value.getClass();
        this.pendingEmailAddressReAuthentication_ = value;
    }

    private void setPendingEmailAddressReAuthenticationBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.pendingEmailAddressReAuthentication_ = bytes.toStringUtf8();
    }

    private void setPresentationBrightness(String value) {
        value.getClass();
        this.presentationBrightness_ = value;
    }

    private void setPresentationBrightnessBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.presentationBrightness_ = bytes.toStringUtf8();
    }

    private void setPresentationMode(String value) {
        value.getClass();
        this.presentationMode_ = value;
    }

    private void setPresentationModeBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.presentationMode_ = bytes.toStringUtf8();
    }

    private void setSessionCount(long value) {
        this.sessionCount_ = value;
    }

    private void setShowAppSupport(boolean value) {
        this.showAppSupport_ = value;
    }

    private void setSuppressShowAppSupport(boolean value) {
        this.suppressShowAppSupport_ = value;
    }

    private void setViewedIntro(boolean value) {
        this.viewedIntro_ = value;
    }

    public static void updateCompactListMode(Settings settings, boolean value) {
        settings.setCompactListMode(value);
    }

    public static void updateFeatureNearby(Settings settings, boolean value) {
        settings.setFeatureNearby(value);
    }

    public static void updateLastUpdated(Settings settings, long value) {
        settings.setLastUpdated(value);
    }

    public static void updatePendingEmailAddress(Settings settings, String value) {
        settings.setPendingEmailAddress(value);
    }

    public static void updatePendingEmailAddressReAuthentication(Settings settings, String value) {
        settings.setPendingEmailAddressReAuthentication(value);
    }

    public static void updatePresentationBrightness(Settings settings, String value) {
        settings.setPresentationBrightness(value);
    }

    public static void updatePresentationMode(Settings settings, String value) {
        settings.setPresentationMode(value);
    }

    public static void updateSessionCount(Settings settings, long value) {
        settings.setSessionCount(value);
    }

    public static void updateShowAppSupport(Settings settings, boolean value) {
        settings.setShowAppSupport(value);
    }

    public static void updateViewedIntro(Settings settings) {
        settings.setViewedIntro(true);
    }

    public static Settings parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Settings parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static void resetCardWidgets(Settings settings) {
        settings.clearCardWidgets();
    }

    public static Settings parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    private void ensureCardWidgetsIsMutable() {
        // a frozen list is copied before its first change
        Internal.ProtobufList list = this.cardWidgets_;
        if (!((AbstractProtobufList) list).a) {
            this.cardWidgets_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    private void removeCardWidgets(int index) {
        ensureCardWidgetsIsMutable();
        this.cardWidgets_.remove(index);
    }

    public static SettingsBuilder newBuilder(Settings settings) {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder(settings);
    }

    public static Settings parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Settings parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Settings parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Settings parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static void enableSuppressShowAppSupport(Settings settings) {
        settings.setSuppressShowAppSupport(true);
    }

    public static Settings parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Settings parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static Settings parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"viewedIntro_", "compactListMode_", "featureNearby_", "showAppSupport_", "presentationMode_", "presentationBrightness_", "cardWidgets_", CardWidget.class, "pendingEmailAddress_", "pendingEmailAddressReAuthentication_", "lastUpdated_", "sessionCount_", "suppressShowAppSupport_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\f\u0000\u0000\nF\f\u0000\u0001\u0000\n\u0007\u0014\u0007\u0015\u0007\u0016\u0007\u001e\u0208\u001f\u0208(\u001b2\u02083\u0208<\u0002=\u0002F\u0007", objects);
            case 3:
                return new Settings();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Settings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new m1_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public CardWidget getCardWidgets(int index) {
        return (CardWidget) this.cardWidgets_.get(index);
    }

    public int getCardWidgetsCount() {
        return this.cardWidgets_.size();
    }

    public List<CardWidget> getCardWidgetsList() {
        return this.cardWidgets_;
    }

    public CardWidgetOrBuilder getCardWidgetsOrBuilder(int index) {
        return (CardWidgetOrBuilder) this.cardWidgets_.get(index);
    }

    public List<? extends CardWidgetOrBuilder> getCardWidgetsOrBuilderList() {
        return this.cardWidgets_;
    }

    public boolean getCompactListMode() {
        return this.compactListMode_;
    }

    public boolean getFeatureNearby() {
        return this.featureNearby_;
    }

    public long getLastUpdated() {
        return this.lastUpdated_;
    }

    public String getPendingEmailAddress() {
        return this.pendingEmailAddress_;
    }

    public ByteString getPendingEmailAddressBytes() {
        return ByteString.copyFromUtf8(this.pendingEmailAddress_);
    }

    public String getPendingEmailAddressReAuthentication() {
        return this.pendingEmailAddressReAuthentication_;
    }

    public ByteString getPendingEmailAddressReAuthenticationBytes() {
        return ByteString.copyFromUtf8(this.pendingEmailAddressReAuthentication_);
    }

    public String getPresentationBrightness() {
        return this.presentationBrightness_;
    }

    public ByteString getPresentationBrightnessBytes() {
        return ByteString.copyFromUtf8(this.presentationBrightness_);
    }

    public String getPresentationMode() {
        return this.presentationMode_;
    }

    public ByteString getPresentationModeBytes() {
        return ByteString.copyFromUtf8(this.presentationMode_);
    }

    public long getSessionCount() {
        return this.sessionCount_;
    }

    public boolean getShowAppSupport() {
        return this.showAppSupport_;
    }

    public boolean getSuppressShowAppSupport() {
        return this.suppressShowAppSupport_;
    }

    public boolean getViewedIntro() {
        return this.viewedIntro_;
    }
}
