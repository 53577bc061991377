/*
 * Defines two protocol-buffer lite messages for a read acknowledgement: a request holding a
 * repeated list of chat conversation messages as field 1, and a response with no declared fields
 * that only carries unknown fields. A message is made in one of two ways: PARSER runs the private
 * stream constructor, or a Builder's buildPartial hands over its state. After that the message is
 * treated as immutable, and it is written out through getSerializedSize and then writeTo. The
 * request Builder shares its conversation list with messages it builds or merges from, and copies
 * it into an ArrayList only just before its first change. Each message keeps a static default
 * instance whose lists are empty, and mergeFrom skips that instance by identity.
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

public final class ProReadAck
{
    /**
     * The private constructor keeps this holder from being instantiated; it only groups the
     * message classes and their interfaces.
     */
    private ProReadAck()
    {
    }

    /**
     * No extensions are declared here, so there is nothing to register and the registry is left
     * unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry)
    {
    }

    public static final class ReadAckReq extends GeneratedMessageLite
            implements ReadAckReqOrBuilder
    {
        /**
         * Field 1 appears on the wire as tag 10 in the parser: (1 << 3) | wire type 2
         * (length-delimited) = 10.
         */
        public static final int CONVERSATIONS_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;

        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream) throws IOException
        {
            // The return value is ignored. The call makes sure this message's size, and through
            // computeMessageSize each conversation's size, is computed and cached before
            // writeMessage needs those lengths.
            getSerializedSize();
            // Each conversation is written as field 1 in list order. After the last one, the saved
            // unknown-field bytes are appended raw and the method returns.
            for (int i = 0; ; i++)
            {
                if (i >= this.conversations_.size())
                {
                    paramCodedOutputStream.writeRawBytes(this.unknownFields);
                    return;
                }
                paramCodedOutputStream.writeMessage(1, this.conversations_.get(i));
            }
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until parseUnknownField reports
         * an end-group tag. Field 1 entries are appended to the list, and every other field is
         * copied byte for byte into unknownFields.
         */
        private ReadAckReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            // Bit 0 records that conversations_ has been swapped for a private ArrayList. Until
            // the first field 1 arrives, the list is still the shared empty list from initFields,
            // which cannot be added to.
            int mutableBitField0 = 0;
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field number 1 with wire type 2; any other field number or
                        // wire type falls through to the default branch.
                        case 10:
                            if ((mutableBitField0 & 0x1) != 1) {
                                this.conversations_ = new ArrayList<ObjChatConversation.ChatConversation>();
                                mutableBitField0 |= 1;
                            }
                            // Each occurrence of field 1 appends one more conversation, so
                            // repeated entries accumulate in the order they were read.
                            this.conversations_.add(input.readMessage(ObjChatConversation.ChatConversation.PARSER, extensionRegistry));
                            break;
                        default:
                            // parseUnknownField keeps the raw field in unknownFieldsCodedOutput
                            // and returns false only for an end-group tag, which stops the loop.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly built message is attached to the exception so that Builder.mergeFrom
                // can still merge what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped into the same exception type, with the partial
                // message attached in the same way.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partially parsed list is frozen
                // as unmodifiable before anyone can see the message.
                if ((mutableBitField0 & 0x1) == 1) {
                    this.conversations_ = Collections.unmodifiableList(this.conversations_);
                }
                try {
                    // Flushing moves buffered unknown-field bytes into unknownFieldsOutput. A
                    // failed flush is swallowed, and the inner finally still assigns the final
                    // unknownFields field.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Used by Builder.buildPartial, which sets conversations_ right after this constructor
         * returns; unknown fields come from the builder.
         */
        private ReadAckReq(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used only for defaultInstance. The list stays null here until the static block runs
         * initFields.
         */
        private ReadAckReq(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }
        public static ReadAckReq getDefaultInstance() {
            return defaultInstance;
        }
        private void initFields() {
            this.conversations_ = Collections.emptyList();
        }
        /**
         * Elements are already complete messages, so the OrBuilder accessors return the very same
         * list and elements.
         */
        public ObjChatConversation.ChatConversationOrBuilder getConversationsOrBuilder(int paramInt) {
            return this.conversations_.get(paramInt);
        }
        public List<? extends ObjChatConversation.ChatConversationOrBuilder> getConversationsOrBuilderList() {
            return this.conversations_;
        }
        public static ReadAckReq.Builder newBuilder() {
            return ReadAckReq.Builder.create();
        }
        /**
         * Starts from an empty builder and merges the given message into it, so the builder shares
         * that message's list until its first change.
         */
        public static ReadAckReq.Builder newBuilder(ReadAckReq paramReadAckReq) {
            return newBuilder().mergeFrom(paramReadAckReq);
        }
        public ReadAckReq.Builder newBuilderForType() {
            return newBuilder();
        }
        public ReadAckReq.Builder toBuilder() {
            return newBuilder(this);
        }
        public static ReadAckReq parseFrom(ByteString paramByteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }
        public static ReadAckReq parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }
        public static ReadAckReq parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }
        public static ReadAckReq parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }
        public static ReadAckReq parseFrom(InputStream paramInputStream) throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }
        public static ReadAckReq parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }
        public static ReadAckReq parseDelimitedFrom(InputStream paramInputStream) throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }
        public static ReadAckReq parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }
        public static ReadAckReq parseFrom(CodedInputStream paramCodedInputStream) throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }
        public static ReadAckReq parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        /**
         * Every parseFrom and parseDelimitedFrom overload delegates here. AbstractParser builds
         * the message through parsePartialFrom and then checks isInitialized, throwing if any
         * conversation is incomplete.
         */
        public static Parser<ReadAckReq> PARSER = new AbstractParser<ReadAckReq>() {
            @Override
            public ReadAckReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ReadAckReq(input, extensionRegistry);
            }
        };

        /**
         * The default instance is made through the no-init constructor, and the static block below
         * then gives it the empty conversation list.
         */
        private static final ReadAckReq defaultInstance = new ReadAckReq(true);

        static {
            defaultInstance.initFields();
        }

        public int getConversationsCount()
        {
            return this.conversations_.size();
        }

        public List<ObjChatConversation.ChatConversation> getConversationsList() {
            return this.conversations_;
        }

        public ReadAckReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public ObjChatConversation.ChatConversation getConversations(int paramInt) {
            return this.conversations_.get(paramInt);
        }

        public Parser<ReadAckReq> getParserForType()
        {
            return PARSER;
        }

        /**
         * The result is cached in memoizedSerializedSize, where -1 means not yet computed. For
         * example, two conversations of 5 encoded bytes each add 1 tag byte + 1 length byte + 5 =
         * 7 apiece, 14 in total, plus the unknown-field byte count.
         */
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            for (int j = 0; ; j++)
            {
                if (j >= this.conversations_.size())
                {
                    i += this.unknownFields.size();
                    this.memoizedSerializedSize = i;
                    return i;
                }
                i += CodedOutputStream.computeMessageSize(1,
                        this.conversations_.get(j));
            }
        }
        /**
         * memoizedIsInitialized is tri-state: -1 unknown, 0 false, 1 true. The message counts as
         * initialized only if every conversation does, so an empty list gives true. Either outcome
         * is cached.
         */
        public final boolean isInitialized() {
            int i = this.memoizedIsInitialized;
            if (i == 1)
                return true;
            if (i == 0) {
                return false;
            }
            for (int j = 0; j < getConversationsCount(); j++) {
                if (!getConversations(j).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Java serialization goes through the replacement object supplied by GeneratedMessageLite.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Cache for isInitialized; -1 means not yet checked.
         */
        private byte memoizedIsInitialized;
        /**
         * Raw bytes of fields this class does not declare, kept so they can be written back
         * unchanged.
         */
        private final ByteString unknownFields;
        /**
         * Always an unmodifiable or empty list once construction finishes. It may be the same list
         * object a Builder handed over.
         */
        private List<ObjChatConversation.ChatConversation> conversations_;
        /**
         * Cache for getSerializedSize; -1 means not yet computed.
         */
        private int memoizedSerializedSize;

        /**
         * Collects conversations and unknown fields, then hands them to a new ReadAckReq through
         * buildPartial or build.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProReadAck.ReadAckReq, ProReadAck.ReadAckReq.Builder>
                implements ProReadAck.ReadAckReqOrBuilder
        {
            /**
             * Bit 0 is set only while conversations_ is an ArrayList that this builder alone owns.
             * It is clear while the list may be shared: the empty list, another message's list, or
             * a list already handed to a built message.
             */
            private int bitField0_;
            private List<ObjChatConversation.ChatConversation> conversations_;

            private static Builder create()
            {
                return new Builder();
            }

            /**
             * Copy-on-write guard called before every change. For example, after mergeFrom into an
             * empty builder the list is the other message's unmodifiable list with bit 0 clear, so
             * the first add copies it and sets bit 0.
             */
            private void ensureConversationsIsMutable() {
                if ((this.bitField0_ & 0x1) != 1) {
                    this.conversations_ = new ArrayList<ObjChatConversation.ChatConversation>(this.conversations_);
                    this.bitField0_ |= 1;
                }
            }
            private void maybeForceBuilderInitialization() {
            }
            /**
             * Throws an UninitializedMessageException from the library if any conversation is not
             * initialized; buildPartial skips that check.
             */
            public ReadAckReq build() {
                ReadAckReq localReadAckReq = buildPartial();
                if (localReadAckReq.isInitialized()) {
                    return localReadAckReq;
                }
                throw newUninitializedMessageException(localReadAckReq);
            }

            /**
             * The list is wrapped unmodifiable and bit 0 is cleared before handing it over. Any
             * later builder change then copies the list first and never changes the message
             * already built.
             */
            public ReadAckReq buildPartial()
            {
                ReadAckReq localReadAckReq = new ReadAckReq(this);
                int i = this.bitField0_;
                if ((this.bitField0_ & 0x1) == 1) {
                    this.conversations_ = Collections.unmodifiableList(this.conversations_);
                    this.bitField0_ &= -2;
                }
                localReadAckReq.conversations_ = this.conversations_;
                return localReadAckReq;
            }
            /**
             * Resets unknown fields through super.clear, then goes back to the shared empty list
             * with bit 0 clear.
             */
            public Builder clear() {
                super.clear();
                this.conversations_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clearConversations() {
                this.conversations_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * buildPartial clears bit 0, so the clone and this builder share one unmodifiable
             * list, and each one copies it on its next change.
             */
            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public ObjChatConversation.ChatConversation getConversations(int index)
            {
                return this.conversations_.get(index);
            }

            public int getConversationsCount()
            {
                return this.conversations_.size();
            }

            /**
             * Callers get a read-only view, so changes must go through the builder methods that
             * keep bit 0 correct.
             */
            public List<ObjChatConversation.ChatConversation> getConversationsList()
            {
                return Collections.unmodifiableList(this.conversations_);
            }

            public ReadAckReq getDefaultInstanceForType()
            {
                return ProReadAck.ReadAckReq.getDefaultInstance();
            }

            /**
             * Not cached, since builder contents can change between calls; it checks every
             * conversation each time.
             */
            public final boolean isInitialized() {
                for (int i = 0; i < getConversationsCount(); i++) {
                    if (!getConversations(i).isInitialized()) {
                        return false;
                    }
                }

                return true;
            }
            /**
             * Appends the other message's conversations after this builder's own. An empty builder
             * takes over the other list as is, with bit 0 cleared, so no copy is made until it is
             * changed. Unknown fields are concatenated as this builder's bytes followed by the
             * other's.
             */
            public Builder mergeFrom(ProReadAck.ReadAckReq other) {
                if (other == ReadAckReq.getDefaultInstance()) {
                    return this;
                }
                if (!other.conversations_.isEmpty()) {
                    if (this.conversations_.isEmpty()) {
                        this.conversations_ = other.conversations_;
                        this.bitField0_ &= -2;
                    }
                    else {
                        ensureConversationsIsMutable();
                        this.conversations_.addAll(other.conversations_);
                    }

                }

                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }
            /**
             * If parsing fails, the finally block still merges the partial message taken from the
             * exception, then the exception is rethrown, so the builder keeps whatever was read
             * before the failure.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ReadAckReq parsedMessage = null;
                try {
                    parsedMessage = ReadAckReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ReadAckReq)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * An index out of range throws from the underlying list, after the list has already
             * been copied if it was shared.
             */
            public Builder removeConversations(int index) {
                ensureConversationsIsMutable();
                this.conversations_.remove(index);
                return this;
            }

            /**
             * The value is built from the given builder, so an uninitialized conversation builder
             * throws here.
             */
            public Builder setConversations(int index, ObjChatConversation.ChatConversation.Builder builderForValue) {
                ensureConversationsIsMutable();
                this.conversations_.set(index, builderForValue.build());
                return this;
            }

            /**
             * A null value is rejected before the list is copied or changed.
             */
            public Builder setConversations(int index, ObjChatConversation.ChatConversation value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureConversationsIsMutable();
                this.conversations_.set(index, value);
                return this;
            }

            /**
             * The library helper appends each element in iteration order to the now-private list.
             */
            public Builder addAllConversations(Iterable<? extends ObjChatConversation.ChatConversation> values)
            {
                ensureConversationsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.conversations_);
                return this;
            }

            /**
             * Inserts at index and shifts later entries right; the value is built from the builder
             * first.
             */
            public Builder addConversations(int index, ObjChatConversation.ChatConversation.Builder builderForValue) {
                ensureConversationsIsMutable();
                this.conversations_.add(index, builderForValue.build());
                return this;
            }

            /**
             * A null value is rejected before the list is touched; an index outside 0..size throws
             * from the list.
             */
            public Builder addConversations(int index, ObjChatConversation.ChatConversation value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureConversationsIsMutable();
                this.conversations_.add(index, value);
                return this;
            }

            public Builder addConversations(ObjChatConversation.ChatConversation.Builder builderForValue) {
                ensureConversationsIsMutable();
                this.conversations_.add(builderForValue.build());
                return this;
            }

            /**
             * A null value is rejected; otherwise the conversation is appended at the end.
             */
            public Builder addConversations(ObjChatConversation.ChatConversation value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureConversationsIsMutable();
                this.conversations_.add(value);
                return this;
            }

            /**
             * A new builder starts on the shared empty list with bit 0 clear, so nothing is
             * allocated until the first change.
             */
            private Builder() {
                this.conversations_ = Collections.emptyList();

                maybeForceBuilderInitialization();
            }
        }

    }

    /**
     * Response message with no declared fields: every field read is kept in unknownFields and
     * written back unchanged.
     */
    public static final class ReadAckRsp extends GeneratedMessageLite implements ProReadAck.ReadAckRspOrBuilder
    {
        private static final long serialVersionUID = 0L;

        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream) throws IOException
        {
            // Only the raw unknown-field bytes make up the encoding, so writing them is the whole
            // output.
            getSerializedSize();
            paramCodedOutputStream.writeRawBytes(this.unknownFields);
        }

        /**
         * Every nonzero tag goes to parseUnknownField, so the whole input is kept as unknown
         * fields until end of input or an end-group tag.
         */
        private ReadAckRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // As in the request, the partial message is attached so a builder can merge what
                // was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The flush has to happen before toByteString, or buffered bytes would be missing;
                // the inner finally always assigns unknownFields.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Used by Builder.buildPartial; only the builder's unknown fields are carried over.
         */
        private ReadAckRsp(GeneratedMessageLite.Builder builder) {
           super(builder);
            this.unknownFields = builder
                    .getUnknownFields();
        }
        /**
         * Used only for the default instance, which has no unknown fields.
         */
        private ReadAckRsp(boolean noInit) { this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Empty because there are no declared fields to reset.
         */
        private void initFields() { }
        public static Builder newBuilder() {
            return ReadAckRsp.Builder.create();
        }

        public static Builder newBuilder(ReadAckRsp paramReadAckRsp) {
            return newBuilder().mergeFrom(paramReadAckRsp);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static ReadAckRsp parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException
        {
            return PARSER
                    .parseFrom(paramByteString);
        }

        public static ReadAckRsp parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException
        {
            return PARSER
                    .parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static ReadAckRsp parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferException
        {
            return PARSER
                    .parseFrom(paramArrayOfByte);
        }

        public static ReadAckRsp parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException
        {
            return PARSER
                    .parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static ReadAckRsp parseFrom(InputStream paramInputStream) throws IOException
        {
            return PARSER
                    .parseFrom(paramInputStream);
        }

        public static ReadAckRsp parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
        {
            return PARSER
                    .parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static ReadAckRsp parseDelimitedFrom(InputStream paramInputStream) throws IOException
        {
            return PARSER
                    .parseDelimitedFrom(paramInputStream);
        }

        public static ReadAckRsp parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
        {
            return PARSER
                    .parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static ReadAckRsp parseFrom(CodedInputStream paramCodedInputStream) throws IOException
        {
            return PARSER
                    .parseFrom(paramCodedInputStream);
        }

        public static ReadAckRsp parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
        {
            return PARSER
                    .parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        /**
         * Same caching scheme as the request: -1 means not yet computed. These initializers run
         * before any constructor body.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final ByteString unknownFields;
        public static ReadAckRsp getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<ReadAckRsp> PARSER = new AbstractParser<ReadAckRsp>() {
            @Override
            public ReadAckRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ReadAckRsp(input, extensionRegistry);
            }
        };

        private static final ReadAckRsp defaultInstance = new ReadAckRsp(true);

        static {
            defaultInstance.initFields();
        }

        public ReadAckRsp getDefaultInstanceForType() {
            return defaultInstance;
        }
        public Parser<ReadAckRsp> getParserForType() {
            return PARSER;
        }
        /**
         * The size equals the unknown-field byte count, so an empty response encodes to 0 bytes.
         */
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            j += this.unknownFields.size();
            this.memoizedSerializedSize = j;
            return j;
        }
        /**
         * With no declared fields there is nothing to check, so an unknown state becomes true and
         * is cached as 1.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b != 1) {
                if (b == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
            }
            return true;
        }
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Builder for the response; it only accumulates unknown fields.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProReadAck.ReadAckRsp, ProReadAck.ReadAckRsp.Builder>
                implements ProReadAck.ReadAckRspOrBuilder
        {
            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom, so the clone gets the same unknown bytes.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }
            public ProReadAck.ReadAckRsp getDefaultInstanceForType() {
                return ProReadAck.ReadAckRsp.getDefaultInstance();
            }
            /**
             * Always true, since the response has no required fields.
             */
            public final boolean isInitialized() {
                return true;
            }
            /**
             * The default instance is skipped by identity; otherwise the other message's unknown
             * bytes are appended after this builder's.
             */
            public Builder mergeFrom(ProReadAck.ReadAckRsp other) {
                if (other == ReadAckRsp.getDefaultInstance()) {
                    return this;
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }
            public ReadAckRsp buildPartial() {
                ReadAckRsp localReadAckRsp = new ReadAckRsp(this);
                return localReadAckRsp;
            }
            /**
             * As in the request builder, a partial message from a failed parse is merged before
             * the exception is rethrown.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ReadAckRsp parsedMessage = null;
                try {
                    parsedMessage = ReadAckRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ReadAckRsp) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * build cannot throw here in practice, since isInitialized on a built response returns
             * true.
             */
            public ProReadAck.ReadAckRsp build() {
                ReadAckRsp localReadAckRsp = buildPartial();
                if (localReadAckRsp.isInitialized()) {
                    return localReadAckRsp;
                }
                throw newUninitializedMessageException(localReadAckRsp);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization()
            {
            }

        }

    }

    /**
     * Read-only view of the response, which exposes nothing beyond the base interface.
     */
    public interface ReadAckRspOrBuilder extends MessageLiteOrBuilder
    {
    }

    /**
     * Read-only view implemented by both ReadAckReq and its Builder, so code can read
     * conversations from either one.
     */
    public interface ReadAckReqOrBuilder extends MessageLiteOrBuilder { ObjChatConversation.ChatConversation getConversations(int paramInt);

        List<ObjChatConversation.ChatConversation> getConversationsList();

        int getConversationsCount();
    }
}
