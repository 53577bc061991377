/*
 * Defines two protocol buffer lite messages and their builders: a request with a file name, a
 * 32-bit size, an MD5 string and a file-type enum, and a response with a file id, an upload URL,
 * an upload id and an existence flag. Outgoing messages are filled through a Builder, whose
 * setters raise one presence bit per field; build() refuses a message missing any of the four
 * fields, while buildPartial() skips that check. Incoming bytes go through the static PARSER. It
 * runs the stream-reading constructor, keeps unrecognised tags as raw unknown-field bytes, and
 * hands back partial results inside the thrown exception. writeTo emits only fields whose presence
 * bit is set, in field-number order, followed by the unknown bytes. String fields are held as
 * either String or ByteString and converted lazily, caching the converted form.
 */
package com.baidu.im.frame.pb;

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

/**
 * Holder for the request and response message types and their read-only interfaces; it has no
 * state of its own, and the private constructor below keeps it from being instantiated.
 */
public final class ProInitSplitUpload {
    private ProInitSplitUpload() {
    }

    /**
     * Adds nothing to the given registry; neither message here declares extensions, so there is
     * nothing to register.
     */
    public static void registerAllExtensions(final ExtensionRegistryLite registry) {
    }

    /**
     * Immutable request message. Each of its four fields is stored with a presence bit in
     * bitField0_, and the message counts as initialized only when all four bits are set, so
     * build() and the checking parse methods reject a request lacking any of them.
     */
    public static final class InitSplitUploadReq extends
            GeneratedMessageLite implements
            InitSplitUploadReqOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use InitSplitUploadReq.newBuilder() to construct.
        private InitSplitUploadReq(GeneratedMessageLite.Builder builder) {
            // Only the unknown fields come from the builder here; buildPartial() assigns the field
            // values and presence bits right after this constructor returns.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Called only for the shared default instance; the fields stay unset until the static
         * block at the end of the class calls initFields(), and unknown fields start empty.
         */
        private InitSplitUploadReq(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Shared empty request: all presence bits are zero, so every has-method returns false and
         * getters return the initFields() defaults; Builder.mergeFrom treats it as a no-op by
         * identity.
         */
        private static final InitSplitUploadReq defaultInstance = new InitSplitUploadReq(true);
        /**
         * Raw bytes of tags this class does not recognise, plus enum values outside EFileType,
         * kept so that writeTo can emit them again unchanged.
         */
        private final ByteString unknownFields;

        public static InitSplitUploadReq getDefaultInstance() {
            return defaultInstance;
        }

        public InitSplitUploadReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads one request from the stream tag by tag until the end of input or an end-group
         * marker, filling fields and presence bits as they appear; when a field number repeats,
         * the later value replaces the earlier one.
         */
        private InitSplitUploadReq(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are set first so any field absent from the input reads as empty, zero or
            // FILE_IMAGE, with its presence bit still clear.
            initFields();
            // Unrecognised data is re-encoded into this in-memory buffer and turned into the
            // immutable unknownFields in the finally block below.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type: 10 is (1 << 3) | 2, field 1 as a length-delimited value.
                        case 10: {
                            // The bytes are kept undecoded; getFileName converts them to a String
                            // on first use, so invalid UTF-8 never fails the parse.
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            fileName_ = bs;
                            break;
                        }
                        // 16 is (2 << 3) | 0, field 2 as a varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            // The unsigned 32-bit value lands in a signed int, so sizes of 2^31
                            // bytes or more read back negative: 3,000,000,000 becomes
                            // -1,294,967,296.
                            fileSize_ = input.readUInt32();
                            break;
                        }
                        // 26 is (3 << 3) | 2, field 3 as a length-delimited value, kept as bytes
                        // like the file name.
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            md5_ = bs;
                            break;
                        }
                        // 32 is (4 << 3) | 0, field 4 as a varint carrying the enum number.
                        case 32: {
                            int rawValue = input.readEnum();
                            EnumFileType.EFileType value = EnumFileType.EFileType.valueOf(rawValue);
                            if (value == null) {
                                // unknown enum values are kept as unknown fields
                                unknownFieldsCodedOutput.writeRawVarint32(tag);
                                unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                            } else {
                                bitField0_ |= 0x00000008;
                                fileType_ = value;
                            }
                            break;
                        }
                        // Any other tag is copied into the unknown-field buffer, including a known
                        // field number arriving with an unexpected wire type, since its tag
                        // matches no case above; parseUnknownField returns false on an end-group
                        // tag, which ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message travels with the exception, which lets
                // Builder.mergeFrom(CodedInputStream, ...) keep whatever fields were read before
                // the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rewrapped as a protocol-buffer exception, carrying the
                // partial message the same way.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flushing pushes buffered unknown-field bytes into the output before it is
                    // snapshotted; a flush error is ignored so the snapshot still happens.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    // This runs on success and failure alike, so even the partial message handed
                    // out with an exception has its unknown fields set.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                // Completes parsing in the base class; being in the finally block, it runs on
                // error paths too.
                makeExtensionsImmutable();
            }
        }

        /**
         * Field numbers as used in the wire tags: 1 for the name, 2 for the size, 3 for the MD5
         * string and 4 for the type.
         */
        public static final int FILENAME_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; the two getters below swap it to whichever form
         * was last asked for, so repeated calls of the same getter convert only once.
         */
        private Object fileName_;
        /**
         * <pre>
         *文件名称
         * </pre>
         */
        public boolean hasFileName() {
            // Bit 0x01 of bitField0_ records whether the name was set or parsed, independently of
            // its value, so an explicitly set empty name still counts as present.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <pre>
         *文件名称
         * </pre>
         */
        public String getFileName() {
            // A String is returned as is; bytes from the parser are decoded as UTF-8 on first
            // call.
            Object ref = fileName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String replaces the bytes only when they are valid UTF-8; otherwise
                // the original bytes stay, so getFileNameBytes and writeTo still return exactly
                // what was received, and each call here decodes again.
                if (bs.isValidUtf8()) {
                    fileName_ = s;
                }
                return s;
            }
        }

        /**
         * <pre>
         *文件名称
         * </pre>
         */
        public ByteString
        getFileNameBytes() {
            // The String form is encoded to UTF-8 once and cached as bytes, which is the form
            // getSerializedSize and writeTo use.
            Object ref = fileName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fileName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int FILESIZE_FIELD_NUMBER = 2;
        /**
         * Read and written as an unsigned 32-bit varint, held in a Java int.
         */
        private int fileSize_;
        /**
         * <pre>
         *文件总大小
         * </pre>
         */
        public boolean hasFileSize() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <pre>
         *文件总大小
         * </pre>
         */
        public int getFileSize() {
            return fileSize_;
        }

        public static final int MD5_FIELD_NUMBER = 3;
        /**
         * Same dual String/ByteString storage as fileName_, with the same lazy conversion and
         * UTF-8 rule.
         */
        private Object md5_;
        /**
         * <pre>
         *文件MD5
         * </pre>
         */
        public boolean hasMd5() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <pre>
         *文件MD5
         * </pre>
         */
        public String getMd5() {
            // Converts and caches exactly as getFileName does; nothing here checks that the text
            // has any particular length or alphabet.
            Object ref = md5_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    md5_ = s;
                }
                return s;
            }
        }

        /**
         * <pre>
         *文件MD5
         * </pre>
         */
        public ByteString
        getMd5Bytes() {
            Object ref = md5_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                md5_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int FILETYPE_FIELD_NUMBER = 4;
        /**
         * Holds a defined EFileType constant in every path shown: the parser routes unknown
         * numbers to unknownFields, and the builder starts at FILE_IMAGE and rejects null.
         */
        private EnumFileType.EFileType fileType_;
        /**
         * <pre>
         *文件类型
         * </pre>
         */
        public boolean hasFileType() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <pre>
         *文件类型
         * </pre>
         */
        public EnumFileType.EFileType getFileType() {
            // Returns FILE_IMAGE when the field is absent, so use hasFileType to tell a missing
            // type from an explicit FILE_IMAGE.
            return fileType_;
        }

        /**
         * Sets the values that getters return for absent fields; it leaves the presence bits
         * alone, so defaults never count as set.
         */
        private void initFields() {
            fileName_ = "";
            fileSize_ = 0;
            md5_ = "";
            fileType_ = EnumFileType.EFileType.FILE_IMAGE;
        }
        /**
         * Caches isInitialized: -1 not yet computed, 0 false, 1 true; the message is immutable, so
         * the first answer holds for its lifetime.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            // All four fields are required, and the first missing one ends the check. Example: a
            // request with name, size and MD5 but no type caches 0 and returns false.
            if (!hasFileName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasFileSize()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMd5()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasFileType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the set fields in field-number order, then the raw unknown bytes, so a parsed
         * message re-serializes with its unknown data after the known fields.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computing the size first also turns String fields into cached ByteStrings through
            // the byte getters, so the writes below reuse them; the returned size itself is not
            // needed here.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getFileNameBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // A negative int goes out as its unsigned 32-bit value, taking five varint bytes.
                output.writeUInt32(2, fileSize_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getMd5Bytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeEnum(4, fileType_.getNumber());
            }
            output.writeRawBytes(unknownFields);
        }

        /**
         * Cached byte count, -1 until first computed; it stays valid for the message's lifetime
         * because its fields cannot change.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Sums tag, length and payload for each set field. Example: name "a.jpg" (5 bytes) costs 1
         * + 1 + 5 = 7, size 1000 costs 1 + 2 = 3, a 32-character MD5 costs 1 + 1 + 32 = 34, and a
         * type number below 128 costs 2. That gives 46 plus any unknown bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getFileNameBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, fileSize_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getMd5Bytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeEnumSize(4, fileType_.getNumber());
            }
            // Unknown bytes are already encoded, so their raw length is added directly.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization whatever replacement object the base class supplies.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Entry point for every parse method below; parsePartialFrom builds the message without
         * checking required fields.
         */
        public static Parser<InitSplitUploadReq> PARSER =
                new AbstractParser<InitSplitUploadReq>() {
                    public InitSplitUploadReq parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new InitSplitUploadReq(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<InitSplitUploadReq> getParserForType() {
            return PARSER;
        }

        /**
         * The parseFrom and parseDelimitedFrom variants all delegate to PARSER; unlike
         * parsePartialFrom they throw InvalidProtocolBufferException when the result lacks a
         * required field.
         */
        public static InitSplitUploadReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InitSplitUploadReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static InitSplitUploadReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InitSplitUploadReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static InitSplitUploadReq parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static InitSplitUploadReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix before the message, so several messages can be read one
         * after another from the same stream.
         */
        public static InitSplitUploadReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static InitSplitUploadReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static InitSplitUploadReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static InitSplitUploadReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Each call returns a fresh builder with all fields at their defaults and no presence bits
         * set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields present in the prototype, plus its unknown fields, into a new
         * builder.
         */
        public static Builder newBuilder(InitSplitUploadReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Gives a caller a modifiable copy; this message itself is unchanged.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Presence bits read by the has-methods, writeTo and getSerializedSize: 0x01 name, 0x02
         * size, 0x04 MD5, 0x08 type. Only the parsing constructor and buildPartial write it.
         */
        private int bitField0_;

        /**
         * Mutable counterpart of the request: setters store values and raise the matching presence
         * bit, clear-methods lower it, and build or buildPartial copies the state into a new
         * immutable message.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        InitSplitUploadReq, Builder>
                implements InitSplitUploadReqOrBuilder {
            /**
             * The builder's own presence bits, with the same layout as the message's bitField0_;
             * buildPartial copies them across.
             */
            private int bitField0_;

            // Construct using com.baidu.im.frame.pb.ProInitSplitUpload.InitSplitUploadReq.newBuilder()
            private Builder() {
                // The hook it calls does nothing, so construction leaves every field at its
                // declared default.
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets the base-class state and then each field to its default, lowering all four
             * presence bits, so the builder matches a newly created one.
             */
            public Builder clear() {
                super.clear();
                fileName_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                fileSize_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                md5_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                fileType_ = EnumFileType.EFileType.FILE_IMAGE;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * Snapshots the current state with buildPartial, which skips the required-field check,
             * and merges it into a new builder, so cloning works on incomplete builders too.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public InitSplitUploadReq getDefaultInstanceForType() {
                return InitSplitUploadReq.getDefaultInstance();
            }

            /**
             * Throws the base class's uninitialized-message exception when any of the four fields
             * is absent; use buildPartial to get an incomplete message.
             */
            public InitSplitUploadReq build() {
                InitSplitUploadReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value across, present or not, but sets a presence bit on the result
             * only where the builder has it. Example: builder bits 0x05 produce a message whose
             * hasFileName and hasMd5 are true, while its size and type read as defaults.
             */
            public InitSplitUploadReq buildPartial() {
                InitSplitUploadReq result = new InitSplitUploadReq(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The stored object, String or ByteString, is shared with the message rather than
                // converted; both forms are immutable.
                result.fileName_ = fileName_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.fileSize_ = fileSize_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.md5_ = md5_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.fileType_ = fileType_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(InitSplitUploadReq other) {
                // Merging the shared default instance changes nothing; the check is by identity.
                if (other == InitSplitUploadReq.getDefaultInstance()) return this;
                if (other.hasFileName()) {
                    bitField0_ |= 0x00000001;
                    // The raw String-or-ByteString object is copied without decoding, so invalid
                    // UTF-8 bytes survive the merge unchanged.
                    fileName_ = other.fileName_;

                }
                if (other.hasFileSize()) {
                    // Numeric and enum fields go through their setters, which raise the presence
                    // bit the same way.
                    setFileSize(other.getFileSize());
                }
                if (other.hasMd5()) {
                    bitField0_ |= 0x00000004;
                    md5_ = other.md5_;

                }
                if (other.hasFileType()) {
                    setFileType(other.getFileType());
                }
                // Unknown fields accumulate: this builder's come first and the other message's are
                // appended.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Same four-field check as the message, recomputed on every call because builder state
             * can change.
             */
            public final boolean isInitialized() {
                if (!hasFileName()) {

                    return false;
                }
                if (!hasFileSize()) {

                    return false;
                }
                if (!hasMd5()) {

                    return false;
                }
                if (!hasFileType()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses one message from the stream and merges it into this builder; fields already
             * set here are overwritten only by fields present in the input.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                InitSplitUploadReq parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the partial message attached to the exception is kept, and
                    // the finally block merges it before the exception propagates, so the builder
                    // holds whatever was read up to the failure.
                    parsedMessage = (InitSplitUploadReq) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Null when no message, whole or partial, came back, and then nothing is
                    // merged.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Uses the same String-or-ByteString storage as the message, starting as an empty
             * String.
             */
            private Object fileName_ = "";
            /**
             * <pre>
             *文件名称
             * </pre>
             */
            public boolean hasFileName() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <pre>
             *文件名称
             * </pre>
             */
            public String getFileName() {
                // Decodes and caches the same way as the message getter: the String replaces the
                // bytes only for valid UTF-8.
                Object ref = fileName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        fileName_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *文件名称
             * </pre>
             */
            public ByteString
            getFileNameBytes() {
                Object ref = fileName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    fileName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *文件名称
             * </pre>
             */
            public Builder setFileName(
                    String value) {
                // Null is rejected here, so the field never holds null; an empty String is
                // accepted and still counts as present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                fileName_ = value;

                return this;
            }

            /**
             * <pre>
             *文件名称
             * </pre>
             */
            public Builder clearFileName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Restores the default instance's name, the empty string, after lowering the
                // presence bit.
                fileName_ = getDefaultInstance().getFileName();

                return this;
            }

            /**
             * <pre>
             *文件名称
             * </pre>
             */
            public Builder setFileNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                // The bytes are stored without a UTF-8 check; getFileName decodes them later and
                // writeTo sends them unchanged.
                fileName_ = value;

                return this;
            }

            private int fileSize_ ;
            /**
             * <pre>
             *文件总大小
             * </pre>
             */
            public boolean hasFileSize() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <pre>
             *文件总大小
             * </pre>
             */
            public int getFileSize() {
                return fileSize_;
            }

            /**
             * <pre>
             *文件总大小
             * </pre>
             */
            public Builder setFileSize(int value) {
                // Any int value is accepted, 0 included, and the presence bit marks it as set even
                // when it equals the default.
                bitField0_ |= 0x00000002;
                fileSize_ = value;

                return this;
            }

            /**
             * <pre>
             *文件总大小
             * </pre>
             */
            public Builder clearFileSize() {
                bitField0_ = (bitField0_ & ~0x00000002);
                fileSize_ = 0;

                return this;
            }

            /**
             * Same storage and lazy conversion as the builder's fileName_.
             */
            private Object md5_ = "";
            /**
             * <pre>
             *文件MD5
             * </pre>
             */
            public boolean hasMd5() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <pre>
             *文件MD5
             * </pre>
             */
            public String getMd5() {
                Object ref = md5_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        md5_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *文件MD5
             * </pre>
             */
            public ByteString
            getMd5Bytes() {
                Object ref = md5_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    md5_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *文件MD5
             * </pre>
             */
            public Builder setMd5(
                    String value) {
                // Rejects null only; the text is not checked for length or hex digits.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                md5_ = value;

                return this;
            }

            /**
             * <pre>
             *文件MD5
             * </pre>
             */
            public Builder clearMd5() {
                bitField0_ = (bitField0_ & ~0x00000004);
                md5_ = getDefaultInstance().getMd5();

                return this;
            }

            /**
             * <pre>
             *文件MD5
             * </pre>
             */
            public Builder setMd5Bytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                // As with setFileNameBytes, the bytes go in unchecked.
                md5_ = value;

                return this;
            }

            /**
             * Starts at FILE_IMAGE so getFileType never returns null, even before setFileType is
             * called.
             */
            private EnumFileType.EFileType fileType_ = EnumFileType.EFileType.FILE_IMAGE;
            /**
             * <pre>
             *文件类型
             * </pre>
             */
            public boolean hasFileType() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <pre>
             *文件类型
             * </pre>
             */
            public EnumFileType.EFileType getFileType() {
                return fileType_;
            }

            /**
             * <pre>
             *文件类型
             * </pre>
             */
            public Builder setFileType(EnumFileType.EFileType value) {
                // Null is rejected, which keeps fileType_ non-null for the getNumber calls in
                // writeTo and getSerializedSize.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                fileType_ = value;

                return this;
            }

            /**
             * <pre>
             *文件类型
             * </pre>
             */
            public Builder clearFileType() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // Resets to FILE_IMAGE, the same default that initFields gives the message.
                fileType_ = EnumFileType.EFileType.FILE_IMAGE;

                return this;
            }
        }

        static {
            // Runs after defaultInstance is created in its field initializer, giving the shared
            // instance its default values; static initializers run in textual order, so this block
            // has to follow that declaration.
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by InitSplitUploadReq and its Builder, so code that only reads the
     * fields can take either one.
     */
    public interface InitSplitUploadReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         *文件名称
         * </pre>
         */
        boolean hasFileName();

        /**
         * <pre>
         *文件名称
         * </pre>
         */
        String getFileName();

        /**
         * <pre>
         *文件名称
         * </pre>
         */
        ByteString
        getFileNameBytes();

        /**
         * <pre>
         *文件总大小
         * </pre>
         */
        boolean hasFileSize();

        /**
         * <pre>
         *文件总大小
         * </pre>
         */
        int getFileSize();

        /**
         * <pre>
         *文件MD5
         * </pre>
         */
        boolean hasMd5();

        /**
         * <pre>
         *文件MD5
         * </pre>
         */
        String getMd5();

        /**
         * <pre>
         *文件MD5
         * </pre>
         */
        ByteString
        getMd5Bytes();

        /**
         * <pre>
         *文件类型
         * </pre>
         */
        boolean hasFileType();

        /**
         * <pre>
         *文件类型
         * </pre>
         */
        EnumFileType.EFileType getFileType();
    }

    /**
     * Immutable response message built like the request: four fields, each with a presence bit,
     * and all four are required for isInitialized to hold. Three fields are length-delimited
     * strings and the fourth is a boolean.
     */
    public static final class InitSplitUploadRsp extends
            GeneratedMessageLite implements
            InitSplitUploadRspOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use InitSplitUploadRsp.newBuilder() to construct.
        private InitSplitUploadRsp(GeneratedMessageLite.Builder builder) {
            super(builder);
            // Only unknown fields come from the builder; buildPartial fills the values and bits
            // afterwards.
            this.unknownFields = builder.getUnknownFields();
        }

        private InitSplitUploadRsp(boolean noInit) {
            // Called only for the shared default instance; the static block at the end of the
            // class fills its values.
            this.unknownFields = ByteString.EMPTY;
        }

        private static final InitSplitUploadRsp defaultInstance = new InitSplitUploadRsp(true);
        private final ByteString unknownFields;

        public static InitSplitUploadRsp getDefaultInstance() {
            return defaultInstance;
        }

        public InitSplitUploadRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads one response with the same tag loop as the request parser; there is no enum here,
         * so every unrecognised tag goes through parseUnknownField.
         */
        private InitSplitUploadRsp(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 is (1 << 3) | 2, field 1 length-delimited; the id bytes are kept
                        // undecoded until getFileId is called.
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            fileId_ = bs;
                            break;
                        }
                        // 18 is (2 << 3) | 2, field 2 length-delimited.
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            uploadUrl_ = bs;
                            break;
                        }
                        // 26 is (3 << 3) | 2, field 3 length-delimited.
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            uploadId_ = bs;
                            break;
                        }
                        // 32 is (4 << 3) | 0, field 4 as a varint; readBool treats any nonzero
                        // value as true.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            exist_ = input.readBool();
                            break;
                        }
                        // Other tags go into the unknown-field buffer; a false return from
                        // parseUnknownField ends the message.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial response travels with the exception so Builder.mergeFrom can recover
                // it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    // Runs on success and failure, so unknownFields is always set, even on the
                    // partial message.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static final int FILEID_FIELD_NUMBER = 1;
        /**
         * String or ByteString, swapped lazily by the getters exactly as fileName_ is in the
         * request.
         */
        private Object fileId_;
        /**
         * <pre>
         *文件ID
         * </pre>
         */
        public boolean hasFileId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <pre>
         *文件ID
         * </pre>
         */
        public String getFileId() {
            Object ref = fileId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // Only valid UTF-8 is cached as a String; otherwise the received bytes are kept so
                // they are re-sent unchanged.
                if (bs.isValidUtf8()) {
                    fileId_ = s;
                }
                return s;
            }
        }

        /**
         * <pre>
         *文件ID
         * </pre>
         */
        public ByteString
        getFileIdBytes() {
            Object ref = fileId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fileId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int UPLOADURL_FIELD_NUMBER = 2;
        /**
         * Same lazy dual storage as fileId_; nothing here checks that the text is a well-formed
         * URL.
         */
        private Object uploadUrl_;
        /**
         * <pre>
         *文件存储服务地址
         * </pre>
         */
        public boolean hasUploadUrl() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <pre>
         *文件存储服务地址
         * </pre>
         */
        public String getUploadUrl() {
            Object ref = uploadUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uploadUrl_ = s;
                }
                return s;
            }
        }

        /**
         * <pre>
         *文件存储服务地址
         * </pre>
         */
        public ByteString
        getUploadUrlBytes() {
            Object ref = uploadUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uploadUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int UPLOADID_FIELD_NUMBER = 3;
        /**
         * Same lazy dual storage as fileId_.
         */
        private Object uploadId_;
        /**
         * <pre>
         *上传ID
         * </pre>
         */
        public boolean hasUploadId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <pre>
         *上传ID
         * </pre>
         */
        public String getUploadId() {
            Object ref = uploadId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uploadId_ = s;
                }
                return s;
            }
        }

        /**
         * <pre>
         *上传ID
         * </pre>
         */
        public ByteString
        getUploadIdBytes() {
            Object ref = uploadId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uploadId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int EXIST_FIELD_NUMBER = 4;
        /**
         * Plain boolean that reads false both when absent and when explicitly false, so hasExist
         * is the only way to tell the two apart.
         */
        private boolean exist_;
        /**
         * <pre>
         *文件是否存在
         * </pre>
         */
        public boolean hasExist() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <pre>
         *文件是否存在
         * </pre>
         */
        public boolean getExist() {
            return exist_;
        }

        /**
         * Defaults for absent fields are empty strings and false; presence bits are left clear.
         */
        private void initFields() {
            fileId_ = "";
            uploadUrl_ = "";
            uploadId_ = "";
            exist_ = false;
        }
        /**
         * -1 not computed, 0 false, 1 true; the result is cached for the life of the immutable
         * message.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasFileId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUploadUrl()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUploadId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // The existence flag is required like the strings, so a response that omits it fails
            // isInitialized even though false would be its default value.
            if (!hasExist()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Emits set fields in order 1 to 4, then the unknown bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called for its side effect of caching the String fields as ByteStrings before
            // writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getFileIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getUploadUrlBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getUploadIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBool(4, exist_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example: an id of 10 bytes costs 1 + 1 + 10 = 12, a 40-byte URL costs 1 + 1 + 40 = 42,
         * an upload id of 20 bytes costs 1 + 1 + 20 = 22, and the flag costs 1 + 1 = 2. That
         * totals 78 plus unknown bytes; a string of 128 bytes or more needs a two-byte length.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getFileIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getUploadUrlBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getUploadIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBoolSize(4, exist_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Shared parser behind all the static parse methods; parsePartialFrom returns the message
         * without the required-field check.
         */
        public static Parser<InitSplitUploadRsp> PARSER =
                new AbstractParser<InitSplitUploadRsp>() {
                    public InitSplitUploadRsp parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new InitSplitUploadRsp(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<InitSplitUploadRsp> getParserForType() {
            return PARSER;
        }

        /**
         * Delegates to PARSER, which rejects a response missing any of the four required fields.
         */
        public static InitSplitUploadRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InitSplitUploadRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static InitSplitUploadRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InitSplitUploadRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static InitSplitUploadRsp parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static InitSplitUploadRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Expects a varint length before the message bytes.
         */
        public static InitSplitUploadRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static InitSplitUploadRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static InitSplitUploadRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static InitSplitUploadRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a builder holding the prototype's present fields and unknown bytes.
         */
        public static Builder newBuilder(InitSplitUploadRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Presence bits: 0x01 file id, 0x02 upload URL, 0x04 upload id, 0x08 exist flag.
         */
        private int bitField0_;

        /**
         * Mutable counterpart of the response: setters raise presence bits, clear-methods lower
         * them and restore defaults, and build copies the state into an immutable response.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        InitSplitUploadRsp, Builder>
                implements InitSplitUploadRspOrBuilder {
            /**
             * Same bit layout as the message's bitField0_.
             */
            private int bitField0_;

            // Construct using com.baidu.im.frame.pb.ProInitSplitUpload.InitSplitUploadRsp.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns every field to its default and lowers all four bits.
             */
            public Builder clear() {
                super.clear();
                fileId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                uploadUrl_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                uploadId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                exist_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * Clones through buildPartial, so an incomplete builder can still be cloned.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public InitSplitUploadRsp getDefaultInstanceForType() {
                return InitSplitUploadRsp.getDefaultInstance();
            }

            /**
             * Throws when any of the four fields, the boolean included, has not been set.
             */
            public InitSplitUploadRsp build() {
                InitSplitUploadRsp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all values, and the result's bits mirror the builder's. Example: a builder
             * where only setExist(false) was called yields bits 0x08, so hasExist is true with
             * value false.
             */
            public InitSplitUploadRsp buildPartial() {
                InitSplitUploadRsp result = new InitSplitUploadRsp(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.fileId_ = fileId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.uploadUrl_ = uploadUrl_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.uploadId_ = uploadId_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.exist_ = exist_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(InitSplitUploadRsp other) {
                if (other == InitSplitUploadRsp.getDefaultInstance()) return this;
                if (other.hasFileId()) {
                    bitField0_ |= 0x00000001;
                    // The raw object is copied without decoding, preserving bytes that are not
                    // valid UTF-8.
                    fileId_ = other.fileId_;

                }
                if (other.hasUploadUrl()) {
                    bitField0_ |= 0x00000002;
                    uploadUrl_ = other.uploadUrl_;

                }
                if (other.hasUploadId()) {
                    bitField0_ |= 0x00000004;
                    uploadId_ = other.uploadId_;

                }
                if (other.hasExist()) {
                    // setExist raises bit 0x08 even when the value is false, so presence carries
                    // over from other.
                    setExist(other.getExist());
                }
                // Unknown fields are concatenated, with this builder's first.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Recomputed on each call since the builder can change.
             */
            public final boolean isInitialized() {
                if (!hasFileId()) {

                    return false;
                }
                if (!hasUploadUrl()) {

                    return false;
                }
                if (!hasUploadId()) {

                    return false;
                }
                if (!hasExist()) {

                    return false;
                }
                return true;
            }

            /**
             * Merges the fields present in the parsed input over this builder's; on error it
             * merges the partial result and then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                InitSplitUploadRsp parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial response from the exception is merged in the finally block below
                    // before the exception leaves.
                    parsedMessage = (InitSplitUploadRsp) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Empty String until set, stored as String or ByteString.
             */
            private Object fileId_ = "";
            /**
             * <pre>
             *文件ID
             * </pre>
             */
            public boolean hasFileId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <pre>
             *文件ID
             * </pre>
             */
            public String getFileId() {
                // Decodes bytes on first call and keeps the String only when the bytes were valid
                // UTF-8.
                Object ref = fileId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        fileId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *文件ID
             * </pre>
             */
            public ByteString
            getFileIdBytes() {
                Object ref = fileId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    fileId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *文件ID
             * </pre>
             */
            public Builder setFileId(
                    String value) {
                // Rejects null; an empty id is accepted and marked present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                fileId_ = value;

                return this;
            }

            /**
             * <pre>
             *文件ID
             * </pre>
             */
            public Builder clearFileId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Resets to the default instance's empty id with the bit lowered.
                fileId_ = getDefaultInstance().getFileId();

                return this;
            }

            /**
             * <pre>
             *文件ID
             * </pre>
             */
            public Builder setFileIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                // Stores the bytes without UTF-8 validation.
                fileId_ = value;

                return this;
            }

            /**
             * Starts as an empty String, not marked present.
             */
            private Object uploadUrl_ = "";
            /**
             * <pre>
             *文件存储服务地址
             * </pre>
             */
            public boolean hasUploadUrl() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <pre>
             *文件存储服务地址
             * </pre>
             */
            public String getUploadUrl() {
                Object ref = uploadUrl_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        uploadUrl_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *文件存储服务地址
             * </pre>
             */
            public ByteString
            getUploadUrlBytes() {
                Object ref = uploadUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    uploadUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *文件存储服务地址
             * </pre>
             */
            public Builder setUploadUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                // Any non-null text is stored; no URL format is checked.
                uploadUrl_ = value;

                return this;
            }

            /**
             * <pre>
             *文件存储服务地址
             * </pre>
             */
            public Builder clearUploadUrl() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Clears back to the empty default.
                uploadUrl_ = getDefaultInstance().getUploadUrl();

                return this;
            }

            /**
             * <pre>
             *文件存储服务地址
             * </pre>
             */
            public Builder setUploadUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                uploadUrl_ = value;

                return this;
            }

            /**
             * Empty String until set, with bit 0x04 clear.
             */
            private Object uploadId_ = "";
            /**
             * <pre>
             *上传ID
             * </pre>
             */
            public boolean hasUploadId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <pre>
             *上传ID
             * </pre>
             */
            public String getUploadId() {
                Object ref = uploadId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        uploadId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *上传ID
             * </pre>
             */
            public ByteString
            getUploadIdBytes() {
                Object ref = uploadId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    uploadId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *上传ID
             * </pre>
             */
            public Builder setUploadId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                // Accepts any non-null text and marks it present.
                uploadId_ = value;

                return this;
            }

            /**
             * <pre>
             *上传ID
             * </pre>
             */
            public Builder clearUploadId() {
                bitField0_ = (bitField0_ & ~0x00000004);
                uploadId_ = getDefaultInstance().getUploadId();

                return this;
            }

            /**
             * <pre>
             *上传ID
             * </pre>
             */
            public Builder setUploadIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                uploadId_ = value;

                return this;
            }

            /**
             * Defaults to false with bit 0x08 clear.
             */
            private boolean exist_ ;
            /**
             * <pre>
             *文件是否存在
             * </pre>
             */
            public boolean hasExist() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <pre>
             *文件是否存在
             * </pre>
             */
            public boolean getExist() {
                return exist_;
            }

            /**
             * <pre>
             *文件是否存在
             * </pre>
             */
            public Builder setExist(boolean value) {
                // Marks the flag present whatever its value; calling setExist(false) is what lets
                // build() accept a response whose flag is false.
                bitField0_ |= 0x00000008;
                exist_ = value;

                return this;
            }

            /**
             * <pre>
             *文件是否存在
             * </pre>
             */
            public Builder clearExist() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // Lowers the bit, so build() throws until setExist is called again.
                exist_ = false;

                return this;
            }
        }

        static {
            // Fills the default response's fields once defaultInstance exists, which is why this
            // block follows that declaration.
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by InitSplitUploadRsp and its Builder, so code that only reads the
     * fields can accept either.
     */
    public interface InitSplitUploadRspOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         *文件ID
         * </pre>
         */
        boolean hasFileId();

        /**
         * <pre>
         *文件ID
         * </pre>
         */
        String getFileId();

        /**
         * <pre>
         *文件ID
         * </pre>
         */
        ByteString
        getFileIdBytes();

        /**
         * <pre>
         *文件存储服务地址
         * </pre>
         */
        boolean hasUploadUrl();

        /**
         * <pre>
         *文件存储服务地址
         * </pre>
         */
        String getUploadUrl();

        /**
         * <pre>
         *文件存储服务地址
         * </pre>
         */
        ByteString
        getUploadUrlBytes();

        /**
         * <pre>
         *上传ID
         * </pre>
         */
        boolean hasUploadId();

        /**
         * <pre>
         *上传ID
         * </pre>
         */
        String getUploadId();

        /**
         * <pre>
         *上传ID
         * </pre>
         */
        ByteString
        getUploadIdBytes();

        /**
         * <pre>
         *文件是否存在
         * </pre>
         */
        boolean hasExist();

        /**
         * <pre>
         *文件是否存在
         * </pre>
         */
        boolean getExist();
    }

}
