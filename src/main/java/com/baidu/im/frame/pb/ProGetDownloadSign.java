/*
 * Defines four protocol-buffer-lite messages and their builders: a request holding a repeated list
 * of items with fileId, bossHost and md5 strings, and a response holding a repeated list of items
 * with fileId, sign and downloadUrl strings. Bytes enter through each type's PARSER, which calls a
 * private stream constructor that fills fields tag by tag, while each Builder collects values and
 * hands them to a private constructor in buildPartial. A message does not change after
 * construction, memoizes its required-field check and its encoded size, and keeps unrecognized
 * tags as raw bytes that writeTo emits again. String fields are held as either String or
 * ByteString and converted lazily into whichever form is asked for.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the nested message types and their read interfaces; the private constructor keeps the
 * holder itself from being instantiated.
 */
public final class ProGetDownloadSign {
    private ProGetDownloadSign() {
    }

    /**
     * Body is empty because none of the messages here declares extensions, so passing any registry
     * has no effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Response message with a single repeated field of item messages. Instances are not changed
     * after construction; create them through Builder or parse them with PARSER.
     */
    public static final class GetDownloadSignRsp extends GeneratedMessageLite implements ProGetDownloadSign.GetDownloadSignRspOrBuilder {
        public static final int RSPLIST_FIELD_NUMBER = 1;
        /**
         * Holds either the shared empty list from initFields or an unmodifiable list set by the
         * parser or handed over by a builder, so callers of getRspListList cannot add to it.
         */
        private List<ProGetDownloadSign.GetDownloadSignRspItem> rspList_;
        /**
         * Tri-state cache for isInitialized: -1 means not computed yet, 0 means false, 1 means
         * true.
         */
        private byte memoizedIsInitialized;
        /**
         * Cached encoded byte count, -1 until first computed. Caching works because the fields are
         * not reassigned after construction.
         */
        private int memoizedSerializedSize;
        /**
         * Backs every parseFrom and parseDelimitedFrom overload. parsePartialFrom builds the
         * message straight from the stream without a required-field check; the AbstractParser
         * parse methods add that check and turn a failure into InvalidProtocolBufferException.
         */
        public static Parser<ProGetDownloadSign.GetDownloadSignRsp> PARSER = new AbstractParser<ProGetDownloadSign.GetDownloadSignRsp>() {
            public ProGetDownloadSign.GetDownloadSignRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProGetDownloadSign.GetDownloadSignRsp(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance made with the non-parsing constructor; its list is only filled in
         * by the static block further down, because that constructor does not call initFields.
         */
        private static final ProGetDownloadSign.GetDownloadSignRsp defaultInstance = new ProGetDownloadSign.GetDownloadSignRsp(true);
        /**
         * Raw bytes of any fields whose tags this type does not recognize, kept so writeTo can
         * reproduce them and Builder.mergeFrom can concatenate them.
         */
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial; the builder assigns rspList_ after this constructor
         * returns, and the unknown bytes come from the builder.
         */
        private GetDownloadSignRsp(GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignRsp, ProGetDownloadSign.GetDownloadSignRsp.Builder> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; rspList_ stays unset here until the static block
         * calls initFields.
         */
        private GetDownloadSignRsp(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        public static ProGetDownloadSign.GetDownloadSignRsp getDefaultInstance() {
            return defaultInstance;
        }

        public ProGetDownloadSign.GetDownloadSignRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads until tag 0 (end of input) or until an end-group tag stops parseUnknownField. Tag
         * 10 is field 1 with wire type 2 (length-delimited), so each occurrence decodes one nested
         * item and appends it, keeping wire order.
         */
        private GetDownloadSignRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            // Bit 1 records that a fresh ArrayList has replaced the shared empty list; the list is
            // created lazily on the first item and wrapped unmodifiable at the end.
            int mutable_bitField0_ = 0;
            // Unknown tags are copied into this buffer as they are met and become unknownFields
            // once parsing stops.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);

            try {
                boolean done = false;

                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.rspList_ = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }

                            this.rspList_.add(input.readMessage(ProGetDownloadSign.GetDownloadSignRspItem.PARSER, extensionRegistry));
                            break;
                        default:
                            // Any other tag is stored as an unknown field; a false return means an
                            // end-group tag was read, which also ends this message.
                            if (!this.parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom still merge the items
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rethrown as a protocol error carrying the partial
                // message, so callers handle one exception type.
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message handed out through the
                // exception exposes an unmodifiable list.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.rspList_ = Collections.unmodifiableList(this.rspList_);
                }

                // A failing flush is ignored; the inner finally assigns whatever reached the
                // buffer, so unknownFields is set on every path.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                    ;
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }

                this.makeExtensionsImmutable();
            }

        }

        public Parser<ProGetDownloadSign.GetDownloadSignRsp> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the stored unmodifiable list itself rather than a copy.
         */
        public List<ProGetDownloadSign.GetDownloadSignRspItem> getRspListList() {
            return this.rspList_;
        }

        /**
         * Same list typed through the OrBuilder interface, which the item class implements.
         */
        public List<? extends ProGetDownloadSign.GetDownloadSignRspItemOrBuilder> getRspListOrBuilderList() {
            return this.rspList_;
        }

        public int getRspListCount() {
            return this.rspList_.size();
        }

        public ProGetDownloadSign.GetDownloadSignRspItem getRspList(int index) {
            return this.rspList_.get(index);
        }

        public ProGetDownloadSign.GetDownloadSignRspItemOrBuilder getRspListOrBuilder(int index) {
            return this.rspList_.get(index);
        }

        /**
         * Points the list at the shared immutable empty list; called before parsing and by the
         * static block for the default instance.
         */
        private void initFields() {
            this.rspList_ = Collections.emptyList();
        }

        /**
         * The response has no required fields of its own, but each item has three, so it counts as
         * initialized only if every item is. Example: with item A complete and item B missing
         * sign, the loop stops at B, stores 0, and later calls return false without looping.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                for(int i = 0; i < this.getRspListCount(); ++i) {
                    if (!this.getRspList(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Calls getSerializedSize first so this message and each nested item memoize their sizes
         * before writeMessage needs their length prefixes. Items go out in list order under field
         * 1, followed by the unknown bytes verbatim.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();

            for(int i = 0; i < this.rspList_.size(); ++i) {
                output.writeMessage(1, this.rspList_.get(i));
            }

            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Sums each item's tag, length prefix and body, then adds the raw unknown bytes. Example:
         * an item whose body is 20 bytes gives computeMessageSize(1, item) = 1 tag byte + 1 length
         * byte + 20 = 22.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.rspList_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.rspList_.get(i));
                }

                size += this.unknownFields.size();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates to the library so Java serialization goes through the message's replacement
         * object instead of its fields.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads below forward to PARSER and differ only in input type and registry; a
         * result with an incomplete item is rejected with InvalidProtocolBufferException.
         */
        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from one stream.
         */
        public static ProGetDownloadSign.GetDownloadSignRsp parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public ProGetDownloadSign.GetDownloadSignRsp.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProGetDownloadSign.GetDownloadSignRsp.Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies this message into a new Builder through mergeFrom; the item list is shared until
         * the builder first changes it.
         */
        public ProGetDownloadSign.GetDownloadSignRsp.Builder toBuilder() {
            return newBuilder(this);
        }

        public static ProGetDownloadSign.GetDownloadSignRsp.Builder newBuilder(ProGetDownloadSign.GetDownloadSignRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            // Runs after defaultInstance is assigned above and gives it the empty list; without it
            // getRspListList on the default instance would return null.
            defaultInstance.initFields();
        }

        /**
         * Mutable accumulator for the response. Bit 1 of bitField0_ means rspList_ is an ArrayList
         * owned by this builder; while it is clear, the list may be immutable or shared with a
         * built message and must be copied before any change.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignRsp, ProGetDownloadSign.GetDownloadSignRsp.Builder> implements ProGetDownloadSign.GetDownloadSignRspOrBuilder {
            private int bitField0_;
            private List<ProGetDownloadSign.GetDownloadSignRspItem> rspList_ = Collections.emptyList();

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static ProGetDownloadSign.GetDownloadSignRsp.Builder create() {
                return new ProGetDownloadSign.GetDownloadSignRsp.Builder();
            }

            /**
             * -2 is ~1, so only bit 1 is cleared and the list is marked as not owned again.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder clear() {
                super.clear();
                this.rspList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Builds a partial message and merges it into a new builder; because buildPartial
             * freezes the list, both builders then share it and each copies it before its own next
             * change.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public ProGetDownloadSign.GetDownloadSignRsp getDefaultInstanceForType() {
                return ProGetDownloadSign.GetDownloadSignRsp.getDefaultInstance();
            }

            /**
             * Throws an uninitialized-message exception if any item lacks a required field; use
             * buildPartial to skip this check.
             */
            public ProGetDownloadSign.GetDownloadSignRsp build() {
                ProGetDownloadSign.GetDownloadSignRsp result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Hands the list to the message instead of copying it. The list is wrapped
             * unmodifiable and bit 1 cleared, so a later add on this builder copies into a new
             * ArrayList rather than altering the built message.
             */
            public ProGetDownloadSign.GetDownloadSignRsp buildPartial() {
                ProGetDownloadSign.GetDownloadSignRsp result = new ProGetDownloadSign.GetDownloadSignRsp(this);
                int from_bitField0_ = this.bitField0_;
                if ((this.bitField0_ & 1) == 1) {
                    this.rspList_ = Collections.unmodifiableList(this.rspList_);
                    this.bitField0_ &= -2;
                }

                result.rspList_ = this.rspList_;
                return result;
            }

            /**
             * Appends the other message's items after this builder's. If this list is empty it
             * adopts the other's unmodifiable list and clears bit 1, avoiding a copy; otherwise it
             * copies into an owned list first. Unknown bytes are concatenated with this builder's
             * first.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder mergeFrom(ProGetDownloadSign.GetDownloadSignRsp other) {
                // Identity check only: the default instance carries nothing to merge.
                if (other == ProGetDownloadSign.GetDownloadSignRsp.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.rspList_.isEmpty()) {
                        if (this.rspList_.isEmpty()) {
                            this.rspList_ = other.rspList_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureRspListIsMutable();
                            this.rspList_.addAll(other.rspList_);
                        }
                    }

                    this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
                    return this;
                }
            }

            /**
             * Same rule as the message check, but recomputed on each call because the builder's
             * list can change.
             */
            public final boolean isInitialized() {
                for(int i = 0; i < this.getRspListCount(); ++i) {
                    if (!this.getRspList(i).isInitialized()) {
                        return false;
                    }
                }

                return true;
            }

            /**
             * Parses a whole message and merges it. On a parse error the finally block still
             * merges the partial message taken from the exception, so items read before the error
             * are kept, and the exception is then rethrown.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProGetDownloadSign.GetDownloadSignRsp parsedMessage = null;

                try {
                    parsedMessage = ProGetDownloadSign.GetDownloadSignRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProGetDownloadSign.GetDownloadSignRsp)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Copy-on-write: the first change after creation, clear, adoption in mergeFrom or
             * buildPartial copies the current list into a new ArrayList and sets bit 1; later
             * changes reuse that list.
             */
            private void ensureRspListIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.rspList_ = new ArrayList<>(this.rspList_);
                    this.bitField0_ |= 1;
                }

            }

            /**
             * Wrapped on each call because the builder's own list may be a mutable ArrayList.
             */
            public List<ProGetDownloadSign.GetDownloadSignRspItem> getRspListList() {
                return Collections.unmodifiableList(this.rspList_);
            }

            public int getRspListCount() {
                return this.rspList_.size();
            }

            public ProGetDownloadSign.GetDownloadSignRspItem getRspList(int index) {
                return this.rspList_.get(index);
            }

            /**
             * Replaces the item at index; ArrayList.set throws IndexOutOfBoundsException for an
             * index outside 0 to count minus 1. A null item is rejected before the list is copied.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder setRspList(int index, ProGetDownloadSign.GetDownloadSignRspItem value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureRspListIsMutable();
                    this.rspList_.set(index, value);
                    return this;
                }
            }

            /**
             * Calls build on the given builder at once, so it throws if that item lacks any of its
             * three required fields, and later changes to that builder do not reach the stored
             * item.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder setRspList(int index, ProGetDownloadSign.GetDownloadSignRspItem.Builder builderForValue) {
                this.ensureRspListIsMutable();
                this.rspList_.set(index, builderForValue.build());
                return this;
            }

            public ProGetDownloadSign.GetDownloadSignRsp.Builder addRspList(ProGetDownloadSign.GetDownloadSignRspItem value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureRspListIsMutable();
                    this.rspList_.add(value);
                    return this;
                }
            }

            /**
             * Inserts at index and shifts later items right; an index equal to the count appends.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder addRspList(int index, ProGetDownloadSign.GetDownloadSignRspItem value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureRspListIsMutable();
                    this.rspList_.add(index, value);
                    return this;
                }
            }

            public ProGetDownloadSign.GetDownloadSignRsp.Builder addRspList(ProGetDownloadSign.GetDownloadSignRspItem.Builder builderForValue) {
                this.ensureRspListIsMutable();
                this.rspList_.add(builderForValue.build());
                return this;
            }

            public ProGetDownloadSign.GetDownloadSignRsp.Builder addRspList(int index, ProGetDownloadSign.GetDownloadSignRspItem.Builder builderForValue) {
                this.ensureRspListIsMutable();
                this.rspList_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Makes the list owned first, then appends each value from the iterable in iteration
             * order.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder addAllRspList(Iterable<? extends ProGetDownloadSign.GetDownloadSignRspItem> values) {
                this.ensureRspListIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.rspList_);
                return this;
            }

            /**
             * Drops the list without copying; clearing bit 1 means the next add starts a new
             * ArrayList.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder clearRspList() {
                this.rspList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Removes by index; later items shift left by one.
             */
            public ProGetDownloadSign.GetDownloadSignRsp.Builder removeRspList(int index) {
                this.ensureRspListIsMutable();
                this.rspList_.remove(index);
                return this;
            }
        }
    }

    /**
     * Read-only view implemented by both the response and its builder, so code can read the item
     * list from either.
     */
    public interface GetDownloadSignRspOrBuilder extends MessageLiteOrBuilder {
        List<ProGetDownloadSign.GetDownloadSignRspItem> getRspListList();

        int getRspListCount();

        ProGetDownloadSign.GetDownloadSignRspItem getRspList(int index);
    }

    /**
     * Response item with three string fields, all required by isInitialized. Presence is tracked
     * in bitField0_: bit 1 fileId, bit 2 sign, bit 4 downloadUrl.
     */
    public static final class GetDownloadSignRspItem extends GeneratedMessageLite implements ProGetDownloadSign.GetDownloadSignRspItemOrBuilder {
        /**
         * Presence bits set during parsing or copied from the builder; the has methods read them
         * and writeTo emits only fields whose bit is set.
         */
        private int bitField0_;
        public static final int FILEID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; whichever form a getter is asked for is converted
         * and cached back into this field.
         */
        private Object fileId_;
        public static final int SIGN_FIELD_NUMBER = 2;
        private Object sign_;
        public static final int DOWNLOADURL_FIELD_NUMBER = 3;
        private Object downloadUrl_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Parser for a single item; the response parser also uses it for each nested field-1
         * message.
         */
        public static Parser<ProGetDownloadSign.GetDownloadSignRspItem> PARSER = new AbstractParser<ProGetDownloadSign.GetDownloadSignRspItem>() {
            public ProGetDownloadSign.GetDownloadSignRspItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProGetDownloadSign.GetDownloadSignRspItem(input, extensionRegistry);
            }
        };
        /**
         * Shared empty item whose three strings are set to "" by the static block further down.
         */
        private static final ProGetDownloadSign.GetDownloadSignRspItem defaultInstance = new ProGetDownloadSign.GetDownloadSignRspItem(true);
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;

        private GetDownloadSignRspItem(GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignRspItem, ProGetDownloadSign.GetDownloadSignRspItem.Builder> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private GetDownloadSignRspItem(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem getDefaultInstance() {
            return defaultInstance;
        }

        public ProGetDownloadSign.GetDownloadSignRspItem getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, each read as raw bytes. Bytes
         * are stored undecoded; UTF-8 decoding waits for the String getters. A repeated tag
         * overwrites the earlier value, so the last occurrence wins.
         */
        private GetDownloadSignRspItem(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);

            try {
                boolean done = false;

                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.fileId_ = bs;
                            break;
                        case 18:
                            bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.sign_ = bs;
                            break;
                        case 26:
                            bs = input.readBytes();
                            this.bitField0_ |= 4;
                            this.downloadUrl_ = bs;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                    ;
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }

                this.makeExtensionsImmutable();
            }

        }

        public Parser<ProGetDownloadSign.GetDownloadSignRspItem> getParserForType() {
            return PARSER;
        }

        /**
         * True only when the field was on the wire or set in the builder; an absent field still
         * reads as "" from getFileId.
         */
        public boolean hasFileId() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Decodes stored bytes as UTF-8. The String is cached only when the bytes are valid UTF-8,
         * so invalid input is decoded again on each call, with replacement characters, and
         * getFileIdBytes keeps returning the original bytes.
         */
        public String getFileId() {
            Object ref = this.fileId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.fileId_ = s;
                }

                return s;
            }
        }

        /**
         * Encodes a String as UTF-8 and caches the ByteString in its place, so repeated
         * serialization does not encode again; a later getFileId decodes once more.
         */
        public ByteString getFileIdBytes() {
            Object ref = this.fileId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.fileId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Bit 2 of bitField0_; set by tag 18 or by the builder's setSign and setSignBytes.
         */
        public boolean hasSign() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Same lazy UTF-8 decode as getFileId, caching the String in sign_ only for valid UTF-8.
         */
        public String getSign() {
            Object ref = this.sign_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.sign_ = s;
                }

                return s;
            }
        }

        /**
         * Caches the encoded bytes in sign_, which writeTo and getSerializedSize read.
         */
        public ByteString getSignBytes() {
            Object ref = this.sign_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sign_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Bit 4 of bitField0_, set by tag 26 or the builder.
         */
        public boolean hasDownloadUrl() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Same decode-and-cache rule as the other two string getters.
         */
        public String getDownloadUrl() {
            Object ref = this.downloadUrl_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.downloadUrl_ = s;
                }

                return s;
            }
        }

        /**
         * Encoded form used for size and output; caching it here spares a second encoding in
         * writeTo.
         */
        public ByteString getDownloadUrlBytes() {
            Object ref = this.downloadUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.downloadUrl_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Defaults are empty strings, so getters on an absent field return "" while the has
         * methods return false.
         */
        private void initFields() {
            this.fileId_ = "";
            this.sign_ = "";
            this.downloadUrl_ = "";
        }

        /**
         * All three fields are required; the first missing one, checked in the order fileId, sign,
         * downloadUrl, stores 0. Example: an item parsed from bytes with only tags 10 and 26 fails
         * at hasSign.
         */
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasFileId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasSign()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasDownloadUrl()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes set fields in field-number order, each as tag, length and bytes; an unset field
         * emits nothing, and unknown bytes follow at the end.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getFileIdBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getSignBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getDownloadUrlBytes());
            }

            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: fileId "abc" alone gives computeBytesSize(1, 3 bytes) = 1 tag + 1 length + 3 =
         * 5; adding a 10-byte sign adds 12, for 17 before unknown bytes. The bytes getters called
         * here also cache the encoding that writeTo then reuses.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getFileIdBytes());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getSignBytes());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getDownloadUrlBytes());
                }

                size += this.unknownFields.size();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public ProGetDownloadSign.GetDownloadSignRspItem.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem.Builder newBuilder() {
            return Builder.create();
        }

        public ProGetDownloadSign.GetDownloadSignRspItem.Builder toBuilder() {
            return newBuilder(this);
        }

        public static ProGetDownloadSign.GetDownloadSignRspItem.Builder newBuilder(ProGetDownloadSign.GetDownloadSignRspItem prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Keeps values in the same String-or-ByteString form and with the same presence bits as
         * the item; buildPartial passes the references over unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignRspItem, ProGetDownloadSign.GetDownloadSignRspItem.Builder> implements ProGetDownloadSign.GetDownloadSignRspItemOrBuilder {
            private int bitField0_;
            private Object fileId_ = "";
            private Object sign_ = "";
            private Object downloadUrl_ = "";

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static ProGetDownloadSign.GetDownloadSignRspItem.Builder create() {
                return new ProGetDownloadSign.GetDownloadSignRspItem.Builder();
            }

            /**
             * Each mask clears one presence bit: -2 clears bit 1, -3 bit 2, -5 bit 4, leaving the
             * others as they are.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder clear() {
                super.clear();
                this.fileId_ = "";
                this.bitField0_ &= -2;
                this.sign_ = "";
                this.bitField0_ &= -3;
                this.downloadUrl_ = "";
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Freezes the current values into a partial item and merges them into a new builder;
             * strings are shared, which works because String and ByteString do not change.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public ProGetDownloadSign.GetDownloadSignRspItem getDefaultInstanceForType() {
                return ProGetDownloadSign.GetDownloadSignRspItem.getDefaultInstance();
            }

            /**
             * Throws if fileId, sign or downloadUrl was never set, even to an empty string.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem build() {
                ProGetDownloadSign.GetDownloadSignRspItem result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies the three references and only the three presence bits into the new item; no
             * required-field check happens here, and the builder stays usable afterwards.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem buildPartial() {
                ProGetDownloadSign.GetDownloadSignRspItem result = new ProGetDownloadSign.GetDownloadSignRspItem(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.fileId_ = this.fileId_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.sign_ = this.sign_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.downloadUrl_ = this.downloadUrl_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Field-by-field overwrite: a field set in the other item replaces this builder's
             * value and sets its bit, while a field unset there leaves this builder's value alone.
             * Unknown bytes are appended after this builder's.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder mergeFrom(ProGetDownloadSign.GetDownloadSignRspItem other) {
                if (other == ProGetDownloadSign.GetDownloadSignRspItem.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasFileId()) {
                        this.bitField0_ |= 1;
                        this.fileId_ = other.fileId_;
                    }

                    if (other.hasSign()) {
                        this.bitField0_ |= 2;
                        this.sign_ = other.sign_;
                    }

                    if (other.hasDownloadUrl()) {
                        this.bitField0_ |= 4;
                        this.downloadUrl_ = other.downloadUrl_;
                    }

                    this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
                    return this;
                }
            }

            /**
             * True only when all three presence bits are set; an explicitly set empty string
             * counts as present.
             */
            public final boolean isInitialized() {
                return this.hasFileId() && this.hasSign() && this.hasDownloadUrl();
            }

            /**
             * Parses one item and merges it; after a parse error the partial item from the
             * exception is still merged before the exception is rethrown.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProGetDownloadSign.GetDownloadSignRspItem parsedMessage = null;

                try {
                    parsedMessage = ProGetDownloadSign.GetDownloadSignRspItem.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProGetDownloadSign.GetDownloadSignRspItem)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasFileId() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Same lazy UTF-8 decode as the item's getter, caching the String in the builder's
             * field when the bytes are valid.
             */
            public String getFileId() {
                Object ref = this.fileId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.fileId_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Caches the encoded form in the builder, and buildPartial passes that form on to the
             * item.
             */
            public ByteString getFileIdBytes() {
                Object ref = this.fileId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.fileId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null with NullPointerException and marks the field present; an empty string
             * is accepted and still counts as set.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder setFileId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.fileId_ = value;
                    return this;
                }
            }

            /**
             * Stores the bytes as given without checking UTF-8, so getFileId later decodes them,
             * possibly with replacement characters.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder setFileIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.fileId_ = value;
                    return this;
                }
            }

            /**
             * Clears the presence bit and restores the default value read from the default
             * instance, which is the empty string its initFields set.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder clearFileId() {
                this.bitField0_ &= -2;
                this.fileId_ = ProGetDownloadSign.GetDownloadSignRspItem.getDefaultInstance().getFileId();
                return this;
            }

            public boolean hasSign() {
                return (this.bitField0_ & 2) == 2;
            }

            /**
             * Decodes and caches sign_ in the builder the same way getFileId does.
             */
            public String getSign() {
                Object ref = this.sign_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.sign_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSignBytes() {
                Object ref = this.sign_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sign_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; any other string, empty included, sets bit 2 and so satisfies the
             * required check for sign.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder setSign(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.sign_ = value;
                    return this;
                }
            }

            /**
             * Accepts raw bytes for sign without validating them as UTF-8.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder setSignBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.sign_ = value;
                    return this;
                }
            }

            /**
             * -3 clears only bit 2; the value returns to the default instance's empty string.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder clearSign() {
                this.bitField0_ &= -3;
                this.sign_ = ProGetDownloadSign.GetDownloadSignRspItem.getDefaultInstance().getSign();
                return this;
            }

            public boolean hasDownloadUrl() {
                return (this.bitField0_ & 4) == 4;
            }

            /**
             * Decodes downloadUrl_ lazily and caches it when the bytes are valid UTF-8.
             */
            public String getDownloadUrl() {
                Object ref = this.downloadUrl_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.downloadUrl_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getDownloadUrlBytes() {
                Object ref = this.downloadUrl_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.downloadUrl_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise sets bit 4 and stores the String until an encoded form
             * is requested.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder setDownloadUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.downloadUrl_ = value;
                    return this;
                }
            }

            /**
             * Stores raw bytes for downloadUrl and sets bit 4, with no UTF-8 check.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder setDownloadUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.downloadUrl_ = value;
                    return this;
                }
            }

            /**
             * -5 clears only bit 4, so fileId and sign keep their presence.
             */
            public ProGetDownloadSign.GetDownloadSignRspItem.Builder clearDownloadUrl() {
                this.bitField0_ &= -5;
                this.downloadUrl_ = ProGetDownloadSign.GetDownloadSignRspItem.getDefaultInstance().getDownloadUrl();
                return this;
            }
        }
    }

    /**
     * Read interface shared by the response item and its builder, offering has, String and
     * raw-bytes access for each of the three fields.
     */
    public interface GetDownloadSignRspItemOrBuilder extends MessageLiteOrBuilder {
        boolean hasFileId();

        String getFileId();

        ByteString getFileIdBytes();

        boolean hasSign();

        String getSign();

        ByteString getSignBytes();

        boolean hasDownloadUrl();

        String getDownloadUrl();

        ByteString getDownloadUrlBytes();
    }

    /**
     * Request message laid out like the response: one repeated field 1 of request items, with the
     * same memoized checks and copy-on-write builder rules.
     */
    public static final class GetDownloadSignReq extends GeneratedMessageLite implements ProGetDownloadSign.GetDownloadSignReqOrBuilder {
        public static final int REQLIST_FIELD_NUMBER = 1;
        /**
         * Either the shared empty list or an unmodifiable list; never an ArrayList that callers
         * could change through getReqListList.
         */
        private List<ProGetDownloadSign.GetDownloadSignReqItem> reqList_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public static Parser<ProGetDownloadSign.GetDownloadSignReq> PARSER = new AbstractParser<ProGetDownloadSign.GetDownloadSignReq>() {
            public ProGetDownloadSign.GetDownloadSignReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProGetDownloadSign.GetDownloadSignReq(input, extensionRegistry);
            }
        };
        private static final ProGetDownloadSign.GetDownloadSignReq defaultInstance = new ProGetDownloadSign.GetDownloadSignReq(true);
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;

        private GetDownloadSignReq(GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignReq, ProGetDownloadSign.GetDownloadSignReq.Builder> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private GetDownloadSignReq(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        public static ProGetDownloadSign.GetDownloadSignReq getDefaultInstance() {
            return defaultInstance;
        }

        public ProGetDownloadSign.GetDownloadSignReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Same loop as the response parser, but each tag 10 decodes a request item. Items missing
         * required fields are accepted here and rejected only by the checking parse methods or by
         * build.
         */
        private GetDownloadSignReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            int mutable_bitField0_ = 0;
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);

            try {
                boolean done = false;

                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.reqList_ = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }

                            this.reqList_.add(input.readMessage(ProGetDownloadSign.GetDownloadSignReqItem.PARSER, extensionRegistry));
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Wraps the list on both success and failure, so a partial request attached to an
                // exception cannot be changed either.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.reqList_ = Collections.unmodifiableList(this.reqList_);
                }

                // Flush errors are ignored; the assignment in the inner finally still runs.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                    ;
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }

                this.makeExtensionsImmutable();
            }

        }

        public Parser<ProGetDownloadSign.GetDownloadSignReq> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the stored unmodifiable list directly; no copy is made.
         */
        public List<ProGetDownloadSign.GetDownloadSignReqItem> getReqListList() {
            return this.reqList_;
        }

        public List<? extends ProGetDownloadSign.GetDownloadSignReqItemOrBuilder> getReqListOrBuilderList() {
            return this.reqList_;
        }

        public int getReqListCount() {
            return this.reqList_.size();
        }

        public ProGetDownloadSign.GetDownloadSignReqItem getReqList(int index) {
            return this.reqList_.get(index);
        }

        public ProGetDownloadSign.GetDownloadSignReqItemOrBuilder getReqListOrBuilder(int index) {
            return this.reqList_.get(index);
        }

        /**
         * Called before parsing and from the static block; sets the shared immutable empty list.
         */
        private void initFields() {
            this.reqList_ = Collections.emptyList();
        }

        /**
         * Initialized only if every request item has fileId, bossHost and md5; an empty list
         * counts as initialized. The result is memoized.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                for(int i = 0; i < this.getReqListCount(); ++i) {
                    if (!this.getReqList(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Sizes are computed first so each nested item's length is cached before its length prefix
         * is written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();

            for(int i = 0; i < this.reqList_.size(); ++i) {
                output.writeMessage(1, this.reqList_.get(i));
            }

            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: two items whose bodies are 30 and 200 bytes give (1+1+30) + (1+2+200) = 235,
         * since a length of 200 needs a two-byte varint.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.reqList_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.reqList_.get(i));
                }

                size += this.unknownFields.size();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads below forward to PARSER, which rejects a request holding an incomplete
         * item.
         */
        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed request so several can share one stream.
         */
        public static ProGetDownloadSign.GetDownloadSignReq parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public ProGetDownloadSign.GetDownloadSignReq.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProGetDownloadSign.GetDownloadSignReq.Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Produces a builder that initially shares this request's item list until it is first
         * changed.
         */
        public ProGetDownloadSign.GetDownloadSignReq.Builder toBuilder() {
            return newBuilder(this);
        }

        public static ProGetDownloadSign.GetDownloadSignReq.Builder newBuilder(ProGetDownloadSign.GetDownloadSignReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            // Runs after defaultInstance is assigned so the default request has an empty list
            // instead of null.
            defaultInstance.initFields();
        }

        /**
         * Builder for the request; bit 1 of bitField0_ marks reqList_ as an ArrayList owned here,
         * and any change copies the list first when the bit is clear.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignReq, ProGetDownloadSign.GetDownloadSignReq.Builder> implements ProGetDownloadSign.GetDownloadSignReqOrBuilder {
            private int bitField0_;
            private List<ProGetDownloadSign.GetDownloadSignReqItem> reqList_ = Collections.emptyList();

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static ProGetDownloadSign.GetDownloadSignReq.Builder create() {
                return new ProGetDownloadSign.GetDownloadSignReq.Builder();
            }

            /**
             * Resets to the shared empty list and clears bit 1 (-2 is ~1).
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder clear() {
                super.clear();
                this.reqList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Both builders end up sharing the frozen list and copy it before their own next
             * change.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public ProGetDownloadSign.GetDownloadSignReq getDefaultInstanceForType() {
                return ProGetDownloadSign.GetDownloadSignReq.getDefaultInstance();
            }

            /**
             * Throws an uninitialized-message exception if any request item lacks a required
             * field.
             */
            public ProGetDownloadSign.GetDownloadSignReq build() {
                ProGetDownloadSign.GetDownloadSignReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Wraps the owned list unmodifiable and clears bit 1 before handing it to the request,
             * so later adds here cannot reach the built message.
             */
            public ProGetDownloadSign.GetDownloadSignReq buildPartial() {
                ProGetDownloadSign.GetDownloadSignReq result = new ProGetDownloadSign.GetDownloadSignReq(this);
                int from_bitField0_ = this.bitField0_;
                if ((this.bitField0_ & 1) == 1) {
                    this.reqList_ = Collections.unmodifiableList(this.reqList_);
                    this.bitField0_ &= -2;
                }

                result.reqList_ = this.reqList_;
                return result;
            }

            /**
             * Appends the other request's items after this builder's; an empty list here simply
             * adopts the other's list without copying. Unknown bytes are concatenated.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder mergeFrom(ProGetDownloadSign.GetDownloadSignReq other) {
                if (other == ProGetDownloadSign.GetDownloadSignReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.reqList_.isEmpty()) {
                        if (this.reqList_.isEmpty()) {
                            this.reqList_ = other.reqList_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureReqListIsMutable();
                            this.reqList_.addAll(other.reqList_);
                        }
                    }

                    this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
                    return this;
                }
            }

            /**
             * Recomputed each call since items can be added or replaced.
             */
            public final boolean isInitialized() {
                for(int i = 0; i < this.getReqListCount(); ++i) {
                    if (!this.getReqList(i).isInitialized()) {
                        return false;
                    }
                }

                return true;
            }

            /**
             * Merges what was parsed even when parsing fails part way, then rethrows.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProGetDownloadSign.GetDownloadSignReq parsedMessage = null;

                try {
                    parsedMessage = ProGetDownloadSign.GetDownloadSignReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProGetDownloadSign.GetDownloadSignReq)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Copies the current list into a new ArrayList once and sets bit 1; further changes
             * reuse it until buildPartial, clear or adoption in mergeFrom clears the bit.
             */
            private void ensureReqListIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.reqList_ = new ArrayList<>(this.reqList_);
                    this.bitField0_ |= 1;
                }

            }

            /**
             * Wrapped because the builder's list may be its mutable ArrayList.
             */
            public List<ProGetDownloadSign.GetDownloadSignReqItem> getReqListList() {
                return Collections.unmodifiableList(this.reqList_);
            }

            public int getReqListCount() {
                return this.reqList_.size();
            }

            public ProGetDownloadSign.GetDownloadSignReqItem getReqList(int index) {
                return this.reqList_.get(index);
            }

            /**
             * Replaces the item at index; rejects null before copying the list.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder setReqList(int index, ProGetDownloadSign.GetDownloadSignReqItem value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureReqListIsMutable();
                    this.reqList_.set(index, value);
                    return this;
                }
            }

            /**
             * Builds the supplied item builder immediately, so it throws if that item is
             * incomplete.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder setReqList(int index, ProGetDownloadSign.GetDownloadSignReqItem.Builder builderForValue) {
                this.ensureReqListIsMutable();
                this.reqList_.set(index, builderForValue.build());
                return this;
            }

            public ProGetDownloadSign.GetDownloadSignReq.Builder addReqList(ProGetDownloadSign.GetDownloadSignReqItem value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureReqListIsMutable();
                    this.reqList_.add(value);
                    return this;
                }
            }

            /**
             * Inserts at index, shifting later items; an index equal to the count appends.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder addReqList(int index, ProGetDownloadSign.GetDownloadSignReqItem value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureReqListIsMutable();
                    this.reqList_.add(index, value);
                    return this;
                }
            }

            public ProGetDownloadSign.GetDownloadSignReq.Builder addReqList(ProGetDownloadSign.GetDownloadSignReqItem.Builder builderForValue) {
                this.ensureReqListIsMutable();
                this.reqList_.add(builderForValue.build());
                return this;
            }

            public ProGetDownloadSign.GetDownloadSignReq.Builder addReqList(int index, ProGetDownloadSign.GetDownloadSignReqItem.Builder builderForValue) {
                this.ensureReqListIsMutable();
                this.reqList_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Makes the list owned, then appends the values in iteration order.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder addAllReqList(Iterable<? extends ProGetDownloadSign.GetDownloadSignReqItem> values) {
                this.ensureReqListIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.reqList_);
                return this;
            }

            /**
             * Drops the list without copying and clears bit 1.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder clearReqList() {
                this.reqList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Removes by index; later items shift left by one.
             */
            public ProGetDownloadSign.GetDownloadSignReq.Builder removeReqList(int index) {
                this.ensureReqListIsMutable();
                this.reqList_.remove(index);
                return this;
            }
        }
    }

    /**
     * Read-only view implemented by the request and its builder.
     */
    public interface GetDownloadSignReqOrBuilder extends MessageLiteOrBuilder {
        List<ProGetDownloadSign.GetDownloadSignReqItem> getReqListList();

        int getReqListCount();

        ProGetDownloadSign.GetDownloadSignReqItem getReqList(int index);
    }

    /**
     * Request item with three required string fields: fileId, bossHost and md5, tracked by
     * presence bits 1, 2 and 4 in that order.
     */
    public static final class GetDownloadSignReqItem extends GeneratedMessageLite implements ProGetDownloadSign.GetDownloadSignReqItemOrBuilder {
        private int bitField0_;
        public static final int FILEID_FIELD_NUMBER = 1;
        /**
         * Holds a String or a ByteString and is converted lazily by the getters, the same as in
         * the response item.
         */
        private Object fileId_;
        public static final int BOSSHOST_FIELD_NUMBER = 2;
        private Object bossHost_;
        public static final int MD5_FIELD_NUMBER = 3;
        private Object md5_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public static Parser<ProGetDownloadSign.GetDownloadSignReqItem> PARSER = new AbstractParser<ProGetDownloadSign.GetDownloadSignReqItem>() {
            public ProGetDownloadSign.GetDownloadSignReqItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProGetDownloadSign.GetDownloadSignReqItem(input, extensionRegistry);
            }
        };
        private static final ProGetDownloadSign.GetDownloadSignReqItem defaultInstance = new ProGetDownloadSign.GetDownloadSignReqItem(true);
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;

        private GetDownloadSignReqItem(GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignReqItem, ProGetDownloadSign.GetDownloadSignReqItem.Builder> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private GetDownloadSignReqItem(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem getDefaultInstance() {
            return defaultInstance;
        }

        public ProGetDownloadSign.GetDownloadSignReqItem getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags 10, 18 and 26 carry fileId, bossHost and md5 as length-delimited bytes; each is
         * stored undecoded, and the last occurrence of a tag wins.
         */
        private GetDownloadSignReqItem(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);

            try {
                boolean done = false;

                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.fileId_ = bs;
                            break;
                        case 18:
                            bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.bossHost_ = bs;
                            break;
                        case 26:
                            bs = input.readBytes();
                            this.bitField0_ |= 4;
                            this.md5_ = bs;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                    ;
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }

                this.makeExtensionsImmutable();
            }

        }

        public Parser<ProGetDownloadSign.GetDownloadSignReqItem> getParserForType() {
            return PARSER;
        }

        /**
         * Present only if tag 10 was read or the builder set it; getFileId returns "" when absent.
         */
        public boolean hasFileId() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Decodes UTF-8 on demand and caches the String only for valid bytes, leaving invalid
         * bytes intact for getFileIdBytes.
         */
        public String getFileId() {
            Object ref = this.fileId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.fileId_ = s;
                }

                return s;
            }
        }

        /**
         * Caches the UTF-8 encoding so serialization reuses it.
         */
        public ByteString getFileIdBytes() {
            Object ref = this.fileId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.fileId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasBossHost() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Same decode-and-cache rule for bossHost, with its presence in bit 2.
         */
        public String getBossHost() {
            Object ref = this.bossHost_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.bossHost_ = s;
                }

                return s;
            }
        }

        /**
         * Encoded form of bossHost, cached after the first conversion from a String.
         */
        public ByteString getBossHostBytes() {
            Object ref = this.bossHost_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.bossHost_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasMd5() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Same decode-and-cache rule for md5, with its presence in bit 4.
         */
        public String getMd5() {
            Object ref = this.md5_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.md5_ = s;
                }

                return s;
            }
        }

        /**
         * Encoded form of md5 used by getSerializedSize and writeTo.
         */
        public ByteString getMd5Bytes() {
            Object ref = this.md5_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.md5_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Empty-string defaults; together with clear presence bits they make an unset field read
         * as "".
         */
        private void initFields() {
            this.fileId_ = "";
            this.bossHost_ = "";
            this.md5_ = "";
        }

        /**
         * Checks fileId, bossHost and md5 in that order and memoizes 0 at the first missing one,
         * or 1 when all three are present.
         */
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasFileId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasBossHost()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasMd5()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Emits only set fields, in field-number order, then the unknown bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getFileIdBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getBossHostBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getMd5Bytes());
            }

            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: a 5-byte fileId, 12-byte bossHost and 32-byte md5 give 7 + 14 + 34 = 55 bytes,
         * each term being 1 tag byte, 1 length byte and the value.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getFileIdBytes());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getBossHostBytes());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getMd5Bytes());
                }

                size += this.unknownFields.size();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public ProGetDownloadSign.GetDownloadSignReqItem.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem.Builder newBuilder() {
            return Builder.create();
        }

        public ProGetDownloadSign.GetDownloadSignReqItem.Builder toBuilder() {
            return newBuilder(this);
        }

        public static ProGetDownloadSign.GetDownloadSignReqItem.Builder newBuilder(ProGetDownloadSign.GetDownloadSignReqItem prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder for a request item, with the same String-or-ByteString storage and presence bits
         * as the item.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProGetDownloadSign.GetDownloadSignReqItem, ProGetDownloadSign.GetDownloadSignReqItem.Builder> implements ProGetDownloadSign.GetDownloadSignReqItemOrBuilder {
            private int bitField0_;
            private Object fileId_ = "";
            private Object bossHost_ = "";
            private Object md5_ = "";

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static ProGetDownloadSign.GetDownloadSignReqItem.Builder create() {
                return new ProGetDownloadSign.GetDownloadSignReqItem.Builder();
            }

            /**
             * -2, -3 and -5 clear bits 1, 2 and 4 one at a time, resetting each field to "".
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder clear() {
                super.clear();
                this.fileId_ = "";
                this.bitField0_ &= -2;
                this.bossHost_ = "";
                this.bitField0_ &= -3;
                this.md5_ = "";
                this.bitField0_ &= -5;
                return this;
            }

            public ProGetDownloadSign.GetDownloadSignReqItem.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public ProGetDownloadSign.GetDownloadSignReqItem getDefaultInstanceForType() {
                return ProGetDownloadSign.GetDownloadSignReqItem.getDefaultInstance();
            }

            /**
             * Throws unless fileId, bossHost and md5 have all been set.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem build() {
                ProGetDownloadSign.GetDownloadSignReqItem result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies the value references and presence bits into the new item without a
             * required-field check.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem buildPartial() {
                ProGetDownloadSign.GetDownloadSignReqItem result = new ProGetDownloadSign.GetDownloadSignReqItem(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.fileId_ = this.fileId_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.bossHost_ = this.bossHost_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.md5_ = this.md5_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Overwrites only the fields set in the other item and appends its unknown bytes.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder mergeFrom(ProGetDownloadSign.GetDownloadSignReqItem other) {
                if (other == ProGetDownloadSign.GetDownloadSignReqItem.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasFileId()) {
                        this.bitField0_ |= 1;
                        this.fileId_ = other.fileId_;
                    }

                    if (other.hasBossHost()) {
                        this.bitField0_ |= 2;
                        this.bossHost_ = other.bossHost_;
                    }

                    if (other.hasMd5()) {
                        this.bitField0_ |= 4;
                        this.md5_ = other.md5_;
                    }

                    this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
                    return this;
                }
            }

            /**
             * True only when all three presence bits are set.
             */
            public final boolean isInitialized() {
                return this.hasFileId() && this.hasBossHost() && this.hasMd5();
            }

            /**
             * On a parse error the partial item is merged before the exception is rethrown.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProGetDownloadSign.GetDownloadSignReqItem parsedMessage = null;

                try {
                    parsedMessage = ProGetDownloadSign.GetDownloadSignReqItem.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProGetDownloadSign.GetDownloadSignReqItem)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasFileId() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Decodes the builder's stored bytes on demand and caches the String when valid.
             */
            public String getFileId() {
                Object ref = this.fileId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.fileId_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getFileIdBytes() {
                Object ref = this.fileId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.fileId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null; any other string, empty included, sets bit 1.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder setFileId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.fileId_ = value;
                    return this;
                }
            }

            /**
             * Stores raw bytes for fileId without a UTF-8 check.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder setFileIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.fileId_ = value;
                    return this;
                }
            }

            /**
             * Clears bit 1 and restores the default instance's empty fileId.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder clearFileId() {
                this.bitField0_ &= -2;
                this.fileId_ = ProGetDownloadSign.GetDownloadSignReqItem.getDefaultInstance().getFileId();
                return this;
            }

            public boolean hasBossHost() {
                return (this.bitField0_ & 2) == 2;
            }

            /**
             * Lazy decode for bossHost, cached back into the builder field when the bytes are
             * valid.
             */
            public String getBossHost() {
                Object ref = this.bossHost_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.bossHost_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getBossHostBytes() {
                Object ref = this.bossHost_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.bossHost_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null and sets bit 2, which satisfies the required check for bossHost.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder setBossHost(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.bossHost_ = value;
                    return this;
                }
            }

            /**
             * Stores raw bytes for bossHost with no UTF-8 check.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder setBossHostBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.bossHost_ = value;
                    return this;
                }
            }

            /**
             * -3 clears only bit 2; the value returns to "".
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder clearBossHost() {
                this.bitField0_ &= -3;
                this.bossHost_ = ProGetDownloadSign.GetDownloadSignReqItem.getDefaultInstance().getBossHost();
                return this;
            }

            public boolean hasMd5() {
                return (this.bitField0_ & 4) == 4;
            }

            /**
             * Lazy decode for md5, cached only when the bytes are valid UTF-8.
             */
            public String getMd5() {
                Object ref = this.md5_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.md5_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getMd5Bytes() {
                Object ref = this.md5_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.md5_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null and sets bit 4; the string is stored as given until an encoded form is
             * needed.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder setMd5(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.md5_ = value;
                    return this;
                }
            }

            /**
             * Stores raw bytes for md5 without validation.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder setMd5Bytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.md5_ = value;
                    return this;
                }
            }

            /**
             * -5 clears only bit 4, leaving fileId and bossHost as they are.
             */
            public ProGetDownloadSign.GetDownloadSignReqItem.Builder clearMd5() {
                this.bitField0_ &= -5;
                this.md5_ = ProGetDownloadSign.GetDownloadSignReqItem.getDefaultInstance().getMd5();
                return this;
            }
        }
    }

    /**
     * Read interface shared by the request item and its builder, with has, String and raw-bytes
     * access for each field.
     */
    public interface GetDownloadSignReqItemOrBuilder extends MessageLiteOrBuilder {
        boolean hasFileId();

        String getFileId();

        ByteString getFileIdBytes();

        boolean hasBossHost();

        String getBossHost();

        ByteString getBossHostBytes();

        boolean hasMd5();

        String getMd5();

        ByteString getMd5Bytes();
    }
}
