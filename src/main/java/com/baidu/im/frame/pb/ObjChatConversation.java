/*
 * Protobuf lite message type that declares no fields. Parsing copies every tag it reads, with its
 * value, into a byte string of unknown fields, and writing emits those bytes as they are, so a
 * conversation passes through unchanged. Parsing goes through PARSER into the stream constructor.
 * Builders gather unknown bytes by concatenation and build a message holding the builder's bytes.
 * A shared empty default instance is returned by getDefaultInstance and getDefaultInstanceForType.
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

/**
 * Holder for the ChatConversation message carried in read acks. The message declares no fields of
 * its own: every field read is kept as raw bytes and written back unchanged.
 */
public final class ObjChatConversation {
    /**
     * Private so the outer class only serves as a holder for the nested types.
     */
    private ObjChatConversation() {
    }

    public interface ChatConversationOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class ChatConversation extends GeneratedMessageLite
            implements ChatConversationOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Holds no state; each parse builds a new message from the stream through the private
         * stream constructor.
         */
        public static final Parser<ChatConversation> PARSER = new AbstractParser<ChatConversation>() {
            public ChatConversation parsePartialFrom(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ChatConversation(input, extensionRegistry);
            }
        };

        /**
         * Empty message with no unknown bytes; every getDefaultInstance call returns this same
         * object.
         */
        private static final ChatConversation defaultInstance = new ChatConversation(true);

        private final ByteString unknownFields;

        private ChatConversation(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Reads tags until end of input (tag 0) or until parseUnknownField returns false for
            // an end-group tag; each field read is copied into unknownFieldsOutput.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0 || !parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message is attached so a caller such as Builder.mergeFrom can
                // still merge what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so the final unknownFields is always
                // assigned; a flush error is swallowed and the bytes written so far are kept.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                }
                this.unknownFields = unknownFieldsOutput.toByteString();
                makeExtensionsImmutable();
            }
        }

        /**
         * Used by Builder.buildPartial; takes over the builder's gathered unknown bytes.
         */
        private ChatConversation(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * The flag is not read; this constructor only builds the empty default instance.
         */
        private ChatConversation(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static ChatConversation getDefaultInstance() {
            return defaultInstance;
        }

        public ChatConversation getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Parser<ChatConversation> getParserForType() {
            return PARSER;
        }

        /**
         * With no required fields, every message counts as complete.
         */
        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Serialization is exactly the saved bytes, so getSerializedSize is their length; a
            // message read from a 3-byte field reports size 3.
            output.writeRawBytes(unknownFields);
        }

        public int getSerializedSize() {
            return unknownFields.size();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from an empty builder and appends the prototype's bytes.
         */
        public static Builder newBuilder(ChatConversation prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ChatConversation, Builder>
                implements ChatConversationOrBuilder {
            private Builder() {
            }

            /**
             * Goes through buildPartial, so the clone starts from a built copy of this builder's
             * bytes.
             */
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            public ChatConversation getDefaultInstanceForType() {
                return ChatConversation.getDefaultInstance();
            }

            public ChatConversation build() {
                return buildPartial();
            }

            public ChatConversation buildPartial() {
                return new ChatConversation(this);
            }

            public Builder mergeFrom(ChatConversation other) {
                // Appends rather than replaces: merging message A and then B leaves A's bytes
                // followed by B's.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ChatConversation parsed = null;
                try {
                    // On a parse error the partly read message is taken from the exception, merged
                    // in the finally block, and the exception is then rethrown.
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ChatConversation) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }
        }
    }
}
