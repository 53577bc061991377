/*
 * Defines two immutable protobuf-lite message types, AppLoginReq and AppLoginResp, each paired
 * with a mutable Builder and an OrBuilder read interface. AppLoginReq has one required string
 * field, field 1; AppLoginResp declares no fields and only carries through the bytes it is given.
 * Callers fill a Builder, and build() copies its state into a new message; parsing goes through
 * each type's static PARSER, which runs a private stream constructor. That constructor reads tags
 * until the input ends, keeps recognised fields and copies every other field byte for byte into
 * unknownFields, so writeTo can emit them again. Each message caches its serialized size and its
 * initialization check after the first computation.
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

public final class ProAppLogin
{
  private ProAppLogin()
  {
  }

  /**
   * Does nothing because neither message declares extensions, so the registry passed in is left
   * unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite paramExtensionRegistryLite)
  {
  }

  public static final class AppLoginReq extends GeneratedMessageLite
    implements ProAppLogin.AppLoginReqOrBuilder
  {
    /**
     * Combined with wire type 2 (length-delimited), this field number gives the tag the parser
     * matches: (1 << 3) | 2 = 10.
     */
    public static final int CHANNELKEY_FIELD_NUMBER = 1;
    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates here; AbstractParser calls
     * parsePartialFrom and then checks isInitialized, so those entry points reject input that
     * lacks field 1.
     */
    public static Parser<AppLoginReq> PARSER = new AbstractParser<AppLoginReq>()
    {
      public ProAppLogin.AppLoginReq parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new ProAppLogin.AppLoginReq(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    /**
     * Shared instance with field 1 unset; Builder.mergeFrom tests for it by identity and skips it.
     */
    private static final AppLoginReq defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Bit 0 (value 1) records that field 1 was set or parsed; it lets hasChannelKey tell an
     * explicit empty string apart from an absent field.
     */
    private int bitField0_;
    /**
     * Holds either a String or a ByteString; the two getters convert between them on demand and
     * cache the converted form.
     */
    private Object channelKey_;
    /**
     * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize fills it once, since the field values do not
     * change after construction.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Raw encoded bytes of all fields this type does not recognise, kept so that serializing again
     * reproduces them.
     */
    private final ByteString unknownFields;

    /**
     * Builds the default instance through the boolean constructor, which does not need a builder,
     * then sets field 1's value to ""; bitField0_ stays 0, so hasChannelKey reports false.
     */
    static
    {
      AppLoginReq localAppLoginReq = new AppLoginReq(true);
      defaultInstance = localAppLoginReq;
      localAppLoginReq.initFields();
    }

    /**
     * The library constructor takes no field values, so buildPartial assigns channelKey_ and
     * bitField0_ after this returns.
     */
    private AppLoginReq(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }

    /**
     * Reached only through PARSER; it fills this instance directly from the stream and sends
     * unrecognised fields to a side buffer.
     */
    private AppLoginReq(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      // Sets the default first, so a stream without field 1 still reads as "" rather than null.
      initFields();
      // In-memory sink for unknown fields; its bytes become unknownFields in the finally block
      // below.
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      boolean done = false;
      try
      {
        while (!done)
        {
          // readTag returns 0 at the end of input or at the current length limit, which ends the
          // loop.
          int i = paramCodedInputStream.readTag();
          switch (i)
          {
          case 0:
            done = true;
            break;
          // Stores the raw bytes without decoding; UTF-8 decoding is deferred to getChannelKey. If
          // field 1 occurs more than once, the last occurrence wins.
          case 10:
          {
            ByteString localByteString = paramCodedInputStream.readBytes();
            this.bitField0_ |= 1;
            this.channelKey_ = localByteString;
            break;
          }
          default:
            // parseUnknownField copies the field into the side buffer; it returns false on an
            // end-group tag, which also stops parsing.
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, i))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        // Attaches the partly filled message so that Builder.mergeFrom can keep the fields read
        // before the error.
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        // Other I/O failures are converted to the protobuf exception type so callers see one kind
        // of parse error, again with the partial message attached.
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        // Runs on success and on failure, so the final field unknownFields is assigned on every
        // path; the flush moves buffered bytes into localOutput before toByteString reads it.
        try
        {
          localCodedOutputStream.flush();
        }
        catch (IOException localIOException)
        {
        }
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    /**
     * The boolean only gives this constructor a distinct signature; it is used just for the
     * default instance, which has no unknown fields.
     */
    private AppLoginReq(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    public static AppLoginReq getDefaultInstance()
    {
      return defaultInstance;
    }

    private void initFields()
    {
      this.channelKey_ = "";
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    /**
     * Returns a builder prefilled from the given message through mergeFrom, so editing the builder
     * leaves that message untouched.
     */
    public static Builder newBuilder(AppLoginReq paramAppLoginReq)
    {
      return newBuilder().mergeFrom(paramAppLoginReq);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes; AbstractParser returns null
     * when the stream is already at its end.
     */
    public static AppLoginReq parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }

    public static AppLoginReq parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }

    /**
     * Like the other parseFrom overloads, this throws InvalidProtocolBufferException when field 1
     * is missing, because PARSER checks initialization after parsing.
     */
    public static AppLoginReq parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }

    public static AppLoginReq parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }

    public static AppLoginReq parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }

    public static AppLoginReq parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }

    public static AppLoginReq parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }

    public static AppLoginReq parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }

    public static AppLoginReq parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }

    public static AppLoginReq parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }

    /**
     * Decodes the stored bytes as UTF-8 on first use; invalid sequences come back with replacement
     * characters.
     */
    public String getChannelKey()
    {
      Object localObject = this.channelKey_;
      String str;
      if ((localObject instanceof String))
      {
        str = (String)localObject;
      }
      else
      {
        ByteString localByteString = (ByteString)localObject;
        str = localByteString.toStringUtf8();
        // Cache the decoded form only when the bytes are valid UTF-8
        if (localByteString.isValidUtf8())
          this.channelKey_ = str;
      }
      return str;
    }

    /**
     * Encodes a stored String as UTF-8 once and keeps the bytes, so getSerializedSize and writeTo
     * reuse the same ByteString.
     */
    public ByteString getChannelKeyBytes()
    {
      Object localObject = this.channelKey_;
      if ((localObject instanceof String))
      {
        ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
        this.channelKey_ = localByteString;
        return localByteString;
      }
      return (ByteString)localObject;
    }

    public AppLoginReq getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public Parser<AppLoginReq> getParserForType()
    {
      return PARSER;
    }

    /**
     * Field 1 costs one tag byte plus a varint length plus the data; for "abc" that is 1 + 1 + 3 =
     * 5 bytes, plus the unknown-field bytes. When field 1 is unset, only the unknown fields count.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i == -1)
      {
        i = ((this.bitField0_ & 0x1) == 1 ? 0 + CodedOutputStream.computeBytesSize(1, getChannelKeyBytes()) : 0) + this.unknownFields.size();
        this.memoizedSerializedSize = i;
      }
      return i;
    }

    public boolean hasChannelKey()
    {
      return (this.bitField0_ & 0x1) == 1;
    }

    /**
     * False exactly when field 1 was never set, because that field is required.
     */
    public final boolean isInitialized()
    {
      boolean bool = true;
      byte b = this.memoizedIsInitialized;
      if (b == 1)
        return bool;
      if (b == 0)
        return false;
      if (!hasChannelKey())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return bool;
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Hands Java serialization to the library's replacement object, so instances are serialized as
     * their protobuf bytes.
     */
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Computes and caches the size before writing, then writes field 1 only if it was set,
     * followed by the unknown fields in the order they were read.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1)
        paramCodedOutputStream.writeBytes(1, getChannelKeyBytes());
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable staging area for AppLoginReq; it is not tied to any message until buildPartial
     * copies its state.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProAppLogin.AppLoginReq, Builder>
      implements ProAppLogin.AppLoginReqOrBuilder
    {
      private int bitField0_;
      /**
       * Starts as "" with bit 0 clear, matching the default instance.
       */
      private Object channelKey_ = "";

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      /**
       * Throws UninitializedMessageException when field 1 was never set; buildPartial skips this
       * check.
       */
      public ProAppLogin.AppLoginReq build()
      {
        ProAppLogin.AppLoginReq localAppLoginReq = buildPartial();
        if (!localAppLoginReq.isInitialized())
          throw newUninitializedMessageException(localAppLoginReq);
        return localAppLoginReq;
      }

      /**
       * The new message shares this builder's String or ByteString object, and both types are
       * immutable; unknown fields pass through the constructor.
       */
      public ProAppLogin.AppLoginReq buildPartial()
      {
        ProAppLogin.AppLoginReq localAppLoginReq = new ProAppLogin.AppLoginReq(this);
        int i = this.bitField0_;
        int j = 0;
        // Only bit 0 is defined, so it is the only bit carried into the message.
        if ((i & 0x1) == 1)
          j = 1;
        localAppLoginReq.channelKey_ = this.channelKey_;
        localAppLoginReq.bitField0_ = j;
        return localAppLoginReq;
      }

      public Builder clear()
      {
        super.clear();
        this.channelKey_ = "";
        // -2 is ~1, so this clears only the "field 1 set" bit.
        this.bitField0_ &= -2;
        return this;
      }

      public Builder clearChannelKey()
      {
        this.bitField0_ &= -2;
        // Resets the value to the default instance's "", so a later getter never sees a stale key.
        this.channelKey_ = ProAppLogin.AppLoginReq.getDefaultInstance().getChannelKey();
        return this;
      }

      /**
       * Uses buildPartial rather than build, so a builder without field 1 can still be cloned.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public String getChannelKey()
      {
        Object localObject = this.channelKey_;
        String str;
        if ((localObject instanceof String))
        {
          str = (String)localObject;
        }
        else
        {
          ByteString localByteString = (ByteString)localObject;
          str = localByteString.toStringUtf8();
          if (localByteString.isValidUtf8())
            this.channelKey_ = str;
        }
        return str;
      }

      public ByteString getChannelKeyBytes()
      {
        Object localObject = this.channelKey_;
        if ((localObject instanceof String))
        {
          ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
          this.channelKey_ = localByteString;
          return localByteString;
        }
        return (ByteString)localObject;
      }

      public ProAppLogin.AppLoginReq getDefaultInstanceForType()
      {
        return ProAppLogin.AppLoginReq.getDefaultInstance();
      }

      public boolean hasChannelKey()
      {
        return (this.bitField0_ & 0x1) == 1;
      }

      public final boolean isInitialized()
      {
        return hasChannelKey();
      }

      /**
       * An unset field 1 in the argument leaves this builder's value alone, while a set one
       * overwrites it; unknown fields are appended, not replaced.
       */
      public Builder mergeFrom(ProAppLogin.AppLoginReq paramAppLoginReq)
      {
        if (paramAppLoginReq != ProAppLogin.AppLoginReq.getDefaultInstance())
        {
          if (paramAppLoginReq.hasChannelKey())
          {
            this.bitField0_ |= 1;
            this.channelKey_ = paramAppLoginReq.channelKey_;
          }
          setUnknownFields(getUnknownFields().concat(paramAppLoginReq.unknownFields));
        }
        return this;
      }

      /**
       * parsePartialFrom does not check initialization, so a stream without field 1 merges without
       * error. On success localAppLoginReq1 stays null and the finally block adds nothing.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        ProAppLogin.AppLoginReq localAppLoginReq1 = null;
        ProAppLogin.AppLoginReq localAppLoginReq2;
        try
        {
          localAppLoginReq2 = ProAppLogin.AppLoginReq.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
          if (localAppLoginReq2 != null)
            mergeFrom(localAppLoginReq2);
          return this;
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          localAppLoginReq1 = (ProAppLogin.AppLoginReq)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          // Keep whatever was parsed before the failure
          if (localAppLoginReq1 != null)
            mergeFrom(localAppLoginReq1);
        }
      }

      /**
       * Null is rejected up front; an empty string is accepted and still counts as set.
       */
      public Builder setChannelKey(String paramString)
      {
        if (paramString == null)
          throw new NullPointerException();
        this.bitField0_ |= 1;
        this.channelKey_ = paramString;
        return this;
      }

      /**
       * Stores the bytes without checking they are valid UTF-8; getChannelKey decodes them later.
       */
      public Builder setChannelKeyBytes(ByteString paramByteString)
      {
        if (paramByteString == null)
          throw new NullPointerException();
        this.bitField0_ |= 1;
        this.channelKey_ = paramByteString;
        return this;
      }
    }
  }

  /**
   * Read API shared by AppLoginReq and its Builder, so code can inspect either one.
   */
  public static abstract interface AppLoginReqOrBuilder extends MessageLiteOrBuilder
  {
    public abstract String getChannelKey();

    public abstract ByteString getChannelKeyBytes();

    public abstract boolean hasChannelKey();
  }

  /**
   * Declares no fields; every tag except 0 is kept in unknownFields, and the message is always
   * initialized.
   */
  public static final class AppLoginResp extends GeneratedMessageLite
    implements ProAppLogin.AppLoginRespOrBuilder
  {
    public static Parser<AppLoginResp> PARSER = new AbstractParser<AppLoginResp>()
    {
      public ProAppLogin.AppLoginResp parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new ProAppLogin.AppLoginResp(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final AppLoginResp defaultInstance;
    private static final long serialVersionUID = 0L;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final ByteString unknownFields;

    static
    {
      AppLoginResp localAppLoginResp = new AppLoginResp(true);
      defaultInstance = localAppLoginResp;
      localAppLoginResp.initFields();
    }

    private AppLoginResp(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }

    /**
     * Same parse loop as AppLoginReq without a known-field case, so every field goes to the side
     * buffer.
     */
    private AppLoginResp(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      boolean done = false;
      try
      {
        while (!done)
        {
          int i = paramCodedInputStream.readTag();
          switch (i)
          {
          case 0:
            done = true;
            break;
          default:
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, i))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          localCodedOutputStream.flush();
        }
        catch (IOException localIOException)
        {
        }
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    /**
     * Only for the default instance, which has empty unknown fields.
     */
    private AppLoginResp(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    public static AppLoginResp getDefaultInstance()
    {
      return defaultInstance;
    }

    private void initFields()
    {
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(AppLoginResp paramAppLoginResp)
    {
      return newBuilder().mergeFrom(paramAppLoginResp);
    }

    public static AppLoginResp parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }

    public static AppLoginResp parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }

    public static AppLoginResp parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }

    public static AppLoginResp parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }

    public static AppLoginResp parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }

    public static AppLoginResp parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }

    public static AppLoginResp parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }

    public static AppLoginResp parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }

    public static AppLoginResp parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }

    public static AppLoginResp parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }

    public AppLoginResp getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public Parser<AppLoginResp> getParserForType()
    {
      return PARSER;
    }

    /**
     * The size is just the unknown-field bytes, so a message parsed from empty input has size 0.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i == -1)
      {
        i = 0 + this.unknownFields.size();
        this.memoizedSerializedSize = i;
      }
      return i;
    }

    /**
     * No required fields, so after the first call this always returns true from the cache.
     */
    public final boolean isInitialized()
    {
      boolean bool = true;
      byte b = this.memoizedIsInitialized;
      if (b == 1)
        return bool;
      if (b == 0)
        return false;
      this.memoizedIsInitialized = 1;
      return bool;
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
     * Writes the retained bytes back out exactly as they were parsed or merged.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProAppLogin.AppLoginResp, Builder>
      implements ProAppLogin.AppLoginRespOrBuilder
    {
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      public ProAppLogin.AppLoginResp build()
      {
        ProAppLogin.AppLoginResp localAppLoginResp = buildPartial();
        if (!localAppLoginResp.isInitialized())
          throw newUninitializedMessageException(localAppLoginResp);
        return localAppLoginResp;
      }

      /**
       * No field values to copy; the constructor takes the builder's unknown fields.
       */
      public ProAppLogin.AppLoginResp buildPartial()
      {
        return new ProAppLogin.AppLoginResp(this);
      }

      public Builder clear()
      {
        super.clear();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public ProAppLogin.AppLoginResp getDefaultInstanceForType()
      {
        return ProAppLogin.AppLoginResp.getDefaultInstance();
      }

      public final boolean isInitialized()
      {
        // Always true, so build never throws for this type.
        return true;
      }

      /**
       * Concatenates unknown fields, so merging two messages that each hold the same field keeps
       * both copies in order.
       */
      public Builder mergeFrom(ProAppLogin.AppLoginResp paramAppLoginResp)
      {
        if (paramAppLoginResp != ProAppLogin.AppLoginResp.getDefaultInstance())
          setUnknownFields(getUnknownFields().concat(paramAppLoginResp.unknownFields));
        return this;
      }

      /**
       * Same partial-merge pattern as AppLoginReq: on a parse error the bytes read so far are
       * merged before the exception propagates.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        ProAppLogin.AppLoginResp localAppLoginResp1 = null;
        ProAppLogin.AppLoginResp localAppLoginResp2;
        try
        {
          localAppLoginResp2 = ProAppLogin.AppLoginResp.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
          if (localAppLoginResp2 != null)
            mergeFrom(localAppLoginResp2);
          return this;
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          localAppLoginResp1 = (ProAppLogin.AppLoginResp)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          if (localAppLoginResp1 != null)
            mergeFrom(localAppLoginResp1);
        }
      }
    }
  }

  /**
   * No accessors, because AppLoginResp declares no fields.
   */
  public static abstract interface AppLoginRespOrBuilder extends MessageLiteOrBuilder
  {
  }
}
