/*
 * Defines a protocol-buffer lite message with one optional string field, cause, stored as field 1,
 * together with its builder and a read-only interface that both implement. Bytes enter through
 * PARSER, which runs the stream constructor: that constructor records cause as raw bytes and
 * copies every other field into unknownFields, so writeTo can emit them again. A Builder collects
 * values, and buildPartial copies cause and its presence bit into a new message. In both the
 * message and the builder, cause switches lazily between String and ByteString, keeping whichever
 * form was last asked for.
 */
package com.baidu.im.frame.pb;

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

public final class ProUserLogoutNotify
{

    /**
     * No instance of the outer class can be made; it only groups the nested message, builder and
     * interface.
     */
    private ProUserLogoutNotify()
    {
    }

    /**
     * Does nothing because the message declares no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionregistrylite)
    {
    }

    /**
     * Once built, a message changes only through the lazy String/ByteString cache in cause_ and
     * its memoized size and initialization state.
     */
    public static final class LogoutNotify extends GeneratedMessageLite
        implements LogoutNotifyOrBuilder
    {

        public static final int CAUSE_FIELD_NUMBER = 1;
        /**
         * Shared parser that every static parseFrom and parseDelimitedFrom overload delegates to;
         * parsePartialFrom builds the message straight from the stream constructor.
         */
        public static Parser<LogoutNotify> PARSER = new com.google.protobuf.AbstractParser<LogoutNotify>() {

            public LogoutNotify parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException
            {
                return new LogoutNotify(codedinputstream, extensionregistrylite);
            }

        };
        /**
         * Created once in the static block with cause "" and no presence bit; Builder.mergeFrom
         * compares against it by identity to skip merging it.
         */
        private static final LogoutNotify defaultInstance;
        private static final long serialVersionUID = 0L;
        /**
         * Bit 0 (value 1) means cause was read from the wire or set on a builder; hasCause,
         * getSerializedSize and writeTo test only this bit, never whether cause_ is empty.
         */
        private int bitField0_;
        /**
         * Holds either a String or a ByteString; getCause and getCauseBytes convert between the
         * two and cache the result.
         */
        private Object cause_;
        /**
         * -1 until isInitialized first runs, then 1; a value of 0 would make isInitialized return
         * false.
         */
        private byte memoizedIsInitialized;
        /**
         * -1 until getSerializedSize first computes it; it is never recomputed, so the message
         * must not change after the first call.
         */
        private int memoizedSerializedSize;
        /**
         * Raw bytes of fields this message does not recognise, written back unchanged by writeTo
         * so they survive a parse and re-serialize round trip.
         */
        private final ByteString unknownFields;


        /**
         * Takes only the unknown fields from the builder; buildPartial fills cause_ and bitField0_
         * afterwards.
         */
        private LogoutNotify(com.google.protobuf.GeneratedMessageLite.Builder builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField returns false; whatever
         * has been parsed is attached to any exception so callers can recover it.
         */
        private LogoutNotify(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            // Gives cause_ its "" default in case field 1 never appears in the input.
            initFields();
            // Unrecognised fields are written into this buffer and turned into unknownFields in
            // the finally block.
            ByteString.Output output = ByteString.newOutput();
            CodedOutputStream codedoutputstream = CodedOutputStream.newInstance(output);
            boolean done = false;
            try
            {
                while (!done)
                {
                    int i = codedinputstream.readTag();
                    switch (i)
                    {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field number 1 shifted left by 3, ORed with wire type 2
                    // (length-delimited): (1 << 3) | 2 = 10. The bytes are stored without UTF-8
                    // checking, and decoding waits for getCause.
                    case 10:
                        ByteString bytestring = codedinputstream.readBytes();
                        // If field 1 occurs more than once, each occurrence overwrites cause_, so
                        // the last one wins.
                        bitField0_ = 1 | bitField0_;
                        cause_ = bytestring;
                        break;
                    default:
                        // parseUnknownField copies the field into codedoutputstream; false signals
                        // an end-group tag, which also ends this message.
                        if (!parseUnknownField(codedinputstream, codedoutputstream, extensionregistrylite, i))
                            done = true;
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                // Attaching the partly filled message lets Builder.mergeFrom keep the fields read
                // before the error.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            }
            catch (IOException ioexception)
            {
                // Other I/O errors are wrapped so callers see a single exception type that still
                // carries the partial message.
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                // Runs on success and on failure, so the final unknownFields is assigned on every
                // path; a flush error is swallowed and cannot replace an exception already in
                // flight.
                try
                {
                    codedoutputstream.flush();
                }
                catch (IOException ioexception1) { }
                finally
                {
                    unknownFields = output.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Used only for the default instance; the static block calls initFields afterwards.
         */
        private LogoutNotify(boolean noInit)
        {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = ByteString.EMPTY;
        }


        public static LogoutNotify getDefaultInstance()
        {
            return defaultInstance;
        }

        private void initFields()
        {
            cause_ = "";
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        /**
         * Returns a builder prefilled by merging the given message; fields the message lacks keep
         * their builder defaults.
         */
        public static Builder newBuilder(LogoutNotify logoutnotify)
        {
            return newBuilder().mergeFrom(logoutnotify);
        }

        public static LogoutNotify parseDelimitedFrom(InputStream inputstream)
            throws IOException
        {
            return PARSER.parseDelimitedFrom(inputstream);
        }

        public static LogoutNotify parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static LogoutNotify parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring);
        }

        public static LogoutNotify parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static LogoutNotify parseFrom(CodedInputStream codedinputstream)
            throws IOException
        {
            return PARSER.parseFrom(codedinputstream);
        }

        public static LogoutNotify parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static LogoutNotify parseFrom(InputStream inputstream)
            throws IOException
        {
            return PARSER.parseFrom(inputstream);
        }

        public static LogoutNotify parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        public static LogoutNotify parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static LogoutNotify parseFrom(byte data[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        /**
         * Decodes stored bytes as UTF-8 on each call until a valid decode replaces them with the
         * String. Invalid bytes stay as bytes, so getCauseBytes and writeTo still return exactly
         * what was received.
         */
        public String getCause()
        {
            Object obj = cause_;
            if (obj instanceof String)
                return (String)obj;
            ByteString bytestring = (ByteString)obj;
            String s = bytestring.toStringUtf8();
            // cache the decoded string only when the bytes are valid UTF-8
            if (bytestring.isValidUtf8())
                cause_ = s;
            return s;
        }

        /**
         * Encodes a String once and caches the bytes, which later size and write calls reuse.
         */
        public ByteString getCauseBytes()
        {
            Object obj = cause_;
            if (obj instanceof String)
            {
                ByteString bytestring = ByteString.copyFromUtf8((String)obj);
                cause_ = bytestring;
                return bytestring;
            }
            return (ByteString)obj;
        }

        public LogoutNotify getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public Parser<LogoutNotify> getParserForType()
        {
            return PARSER;
        }

        /**
         * Counts field 1 only when its bit is set, then adds the unknown bytes. For example, cause
         * "ok" costs 1 tag byte + 1 length byte + 2 data bytes = 4 bytes, and with 3 unknown bytes
         * the total is 7. The result is cached in memoizedSerializedSize.
         */
        public int getSerializedSize()
        {
            int i = memoizedSerializedSize;
            if (i == -1)
            {
                i = 0;
                if ((1 & bitField0_) == 1)
                    i = 0 + CodedOutputStream.computeBytesSize(1, getCauseBytes());
                i += unknownFields.size();
                memoizedSerializedSize = i;
            }
            return i;
        }

        /**
         * Reports presence, not content: a cause set explicitly to "" still gives true.
         */
        public boolean hasCause()
        {
            return (1 & bitField0_) == 1;
        }

        /**
         * The message has no required fields, so the result is always true; the memo only records
         * that the check has run.
         */
        public final boolean isInitialized()
        {
            byte state = memoizedIsInitialized;
            boolean result = true;
            if (state != 1)
            {
                if (state == 0)
                    result = false;
                else
                    memoizedIsInitialized = 1;
            }
            return result;
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        /**
         * Fills the size cache first. Field 1 is written only when its presence bit is set, and
         * the unknown fields are appended after it, so unrecognised data is passed along.
         */
        public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
        {
            getSerializedSize();
            if ((1 & bitField0_) == 1)
                codedoutputstream.writeBytes(1, getCauseBytes());
            codedoutputstream.writeRawBytes(unknownFields);
        }

        /**
         * Builds the shared default: cause "" and bitField0_ 0, so hasCause is false.
         */
        static 
        {
            defaultInstance = new LogoutNotify(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of the message whose bitField0_ and cause_ mirror the message fields
         * until buildPartial copies them.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LogoutNotify, Builder>
            implements LogoutNotifyOrBuilder
        {

            private int bitField0_;
            private Object cause_;

            private static Builder create()
            {
                return new Builder();
            }

            private void maybeForceBuilderInitialization()
            {
            }

            /**
             * Never throws here, because the message's isInitialized always returns true.
             */
            public LogoutNotify build()
            {
                LogoutNotify logoutnotify = buildPartial();
                if (!logoutnotify.isInitialized())
                    throw newUninitializedMessageException(logoutnotify);
                else
                    return logoutnotify;
            }

            /**
             * Copies the presence bit and the cause_ reference into a new message. The builder
             * stays usable afterwards, and both hold the same immutable String or ByteString.
             */
            public LogoutNotify buildPartial()
            {
                LogoutNotify logoutnotify = new LogoutNotify(this);
                int i = bitField0_;
                int j = 0;
                if ((i & 1) == 1)
                    j = 0 | 1;
                logoutnotify.cause_ = cause_;
                logoutnotify.bitField0_ = j;
                return logoutnotify;
            }

            public Builder clear()
            {
                super.clear();
                cause_ = "";
                // 0xfffffffe clears only bit 0, the cause presence bit.
                bitField0_ = 0xfffffffe & bitField0_;
                return this;
            }

            /**
             * Resets cause_ to the default instance's "" and clears the presence bit, so hasCause
             * turns false.
             */
            public Builder clearCause()
            {
                bitField0_ = 0xfffffffe & bitField0_;
                cause_ = LogoutNotify.getDefaultInstance().getCause();
                return this;
            }

            /**
             * Copies by building a partial message and merging it into a fresh builder, so the
             * cause, its presence bit and the unknown fields all carry over.
             */
            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public String getCause()
            {
                Object obj = cause_;
                if (!(obj instanceof String))
                {
                    ByteString bytestring = (ByteString)obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8())
                        cause_ = s;
                    return s;
                } else
                {
                    return (String)obj;
                }
            }

            public ByteString getCauseBytes()
            {
                Object obj = cause_;
                if (!(obj instanceof String))
                {
                    return (ByteString)obj;
                } else
                {
                    ByteString bytestring = ByteString.copyFromUtf8((String)obj);
                    cause_ = bytestring;
                    return bytestring;
                }
            }

            public LogoutNotify getDefaultInstanceForType()
            {
                return LogoutNotify.getDefaultInstance();
            }

            public boolean hasCause()
            {
                return (1 & bitField0_) == 1;
            }

            public final boolean isInitialized()
            {
                return true;
            }

            /**
             * Only a present cause overwrites the builder's value. For example, a builder holding
             * "a" that merges a message without cause keeps "a". Unknown fields are appended after
             * the builder's own.
             */
            public Builder mergeFrom(LogoutNotify logoutnotify)
            {
                if (logoutnotify == LogoutNotify.getDefaultInstance())
                    return this;
                if (logoutnotify.hasCause())
                {
                    bitField0_ |= 1;
                    cause_ = logoutnotify.cause_;
                }
                setUnknownFields(getUnknownFields().concat(logoutnotify.unknownFields));
                return this;
            }

            /**
             * If parsing fails, the partial message attached by the stream constructor is merged
             * in the finally block before the exception propagates, so the fields read before the
             * error are kept.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
            {
                LogoutNotify logoutnotify = null;
                LogoutNotify parsed;
                try
                {
                    parsed = PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                }
                catch (InvalidProtocolBufferException invalidprotocolbufferexception)
                {
                    logoutnotify = (LogoutNotify)invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                }
                finally
                {
                    // keep whatever was parsed before the failure
                    if (logoutnotify != null)
                        mergeFrom(logoutnotify);
                }
                if (parsed != null)
                    mergeFrom(parsed);
                return this;
            }

            /**
             * Rejects null with NullPointerException; an empty string is accepted and still sets
             * the presence bit.
             */
            public Builder setCause(String s)
            {
                if (s == null)
                {
                    throw new NullPointerException();
                } else
                {
                    bitField0_ |= 1;
                    cause_ = s;
                    return this;
                }
            }

            /**
             * Stores the bytes as given without UTF-8 checking; getCause decodes them later.
             */
            public Builder setCauseBytes(ByteString bytestring)
            {
                if (bytestring == null)
                {
                    throw new NullPointerException();
                } else
                {
                    bitField0_ |= 1;
                    cause_ = bytestring;
                    return this;
                }
            }

            /**
             * Starts with cause "" and no presence bit, matching the default instance.
             */
            private Builder()
            {
                cause_ = "";
                maybeForceBuilderInitialization();
            }

        }

    }


    /**
     * Read-only view that both the message and its builder implement, so callers can read cause
     * from either.
     */
    public static interface LogoutNotifyOrBuilder extends MessageLiteOrBuilder
    {

        public abstract String getCause();

        public abstract ByteString getCauseBytes();

        public abstract boolean hasCause();
    }

}
