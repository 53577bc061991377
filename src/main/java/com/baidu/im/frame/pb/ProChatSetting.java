/*
 * Defines the wire messages for querying, fetching, setting and announcing per-chat receive
 * settings, each encoded with the micro protobuf runtime. ChatSetting is the shared element: most
 * container types carry a list of it, while the others hold only a timestamp, a chat type with
 * target IDs, or nothing. Each message follows the same cycle: setters mark a has-flag, writeTo
 * and getSerializedSize emit or count only flagged fields and every list element, and mergeFrom
 * reads tags until end of input, routing known tags to setters or adders and any other tag to
 * parseUnknownField. getSerializedSize stores its result in cachedSize, which getCachedSize reuses
 * until clear resets it.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Serves only as a namespace for the receive-mode constants and the nested message classes; the
 * private constructor keeps it from being instantiated.
 */
public final class ProChatSetting {
  /**
   * Receive-mode values; ChatSetting.receiveMode defaults to 1, which equals RECEIVE_NOTIFICATION,
   * and its setter accepts any int without checking it against these three.
   */
  public static final int BLOCK_MESSAGE = 3;
  public static final int RECEIVE_MESSAGE_ONLY = 2;
  public static final int RECEIVE_NOTIFICATION = 1;
  
  private ProChatSetting() {
  }
  
  /**
   * Response carrying a required query timestamp (field 1, unsigned varint) and any number of
   * ChatSetting entries (field 2, each a length-delimited nested message).
   */
  public static final class QueryChatSettingsRsp extends MessageMicro {
    public static final int LASTQUERYTIME_FIELD_NUMBER = 1;
    public static final int SETTINGS_FIELD_NUMBER = 2;
    /**
     * Tracks whether lastQueryTime was set, so that a set value of 0 is still written and still
     * satisfies isInitialized, while an unset one is omitted.
     */
    private boolean hasLastQueryTime;
    private long lastQueryTime_ = 0L;
    /**
     * Starts as the shared immutable empty list; addSettings swaps in an ArrayList on the first
     * add, so no list is allocated for messages with no entries.
     */
    private List<ProChatSetting.ChatSetting> settings_ = Collections.emptyList();
    
    /**
     * -1 marks the size as not yet computed; getSerializedSize overwrites it and clear resets it,
     * while the setters leave it unchanged.
     */
    private int cachedSize = -1;
    
    public long getLastQueryTime() {
      return this.lastQueryTime_;
    }
    
    public boolean hasLastQueryTime() {
      return this.hasLastQueryTime;
    }
    
    public QueryChatSettingsRsp setLastQueryTime(long value) {
      this.hasLastQueryTime = true;
      this.lastQueryTime_ = value;
      return this;
    }
    
    /**
     * Resets the value to 0 as well as the flag, so getLastQueryTime reads 0 after clearing.
     */
    public QueryChatSettingsRsp clearLastQueryTime() {
      this.hasLastQueryTime = false;
      this.lastQueryTime_ = 0L;
      return this;
    }
    
    /**
     * Returns the live backing list, not a copy: while empty it is the immutable empty list and
     * rejects changes, after an add it is the ArrayList that writeTo and getSerializedSize
     * iterate.
     */
    public List<ProChatSetting.ChatSetting> getSettingsList() {
      return this.settings_;
    }
    
    public int getSettingsCount() {
      return this.settings_.size();
    }
    
    /**
     * Throws from the list for any index outside 0 to getSettingsCount() - 1.
     */
    public ProChatSetting.ChatSetting getSettings(int index) {
      return this.settings_.get(index);
    }
    
    /**
     * Replaces an element already added; an index with no element, including any index on the
     * initial empty list, makes the list throw instead of growing it.
     */
    public QueryChatSettingsRsp setSettings(int index, ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.settings_.set(index, value);
      return this;
    }
    
    public QueryChatSettingsRsp addSettings(ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // An empty list is replaced rather than appended to, which turns the immutable empty list
      // into a mutable one; discarding an empty ArrayList here loses nothing.
      if (this.settings_.isEmpty()) {
        this.settings_ = new ArrayList();
      }
      this.settings_.add(value);
      return this;
    }
    
    /**
     * Restores the shared empty list instead of clearing in place, so a list previously obtained
     * from getSettingsList keeps its old elements.
     */
    public QueryChatSettingsRsp clearSettings() {
      this.settings_ = Collections.emptyList();
      return this;
    }
    
    /**
     * Resets every field to its default and drops the cached size, so the instance can be refilled
     * by mergeFrom.
     */
    public final QueryChatSettingsRsp clear() {
      clearLastQueryTime();
      clearSettings();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * Requires lastQueryTime and then checks each entry; the first ChatSetting missing chatType or
     * targetID makes the whole response uninitialized. An empty settings list passes.
     */
    public final boolean isInitialized() {
      if (!this.hasLastQueryTime) {
        return false;
      }
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        if (!element.isInitialized()) {
          return false;
        }
      }
      return true;
    }
    
    /**
     * Writes field 1 only when set, then one tagged nested message per entry in list order; it
     * does not call isInitialized, so missing required fields are simply left out.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasLastQueryTime()) {
        output.writeUInt64(1, getLastQueryTime());
      }
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        output.writeMessage(2, element);
      }
    }
    
    /**
     * Computes the size only on first use; after that it returns the stored value even if fields
     * changed since, until getSerializedSize runs again or clear resets it.
     */
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Sums the same fields writeTo emits, so the two must be changed together. For example
     * lastQueryTime 300 costs 1 tag byte plus a 2-byte varint, 3 bytes, and each entry adds its
     * tag, a length prefix and its own serialized size.
     */
    public int getSerializedSize() {
      int size = 0;
      if (hasLastQueryTime()) {
        size += CodedOutputStreamMicro.computeUInt64Size(1, getLastQueryTime());
      }
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Reads tags until readTag returns 0 at end of input. Tag 8 is field 1 as a varint (1 << 3 |
     * 0) and tag 18 is field 2 length-delimited (2 << 3 | 2); a repeated lastQueryTime keeps the
     * last value, each settings occurrence appends, and merging into a filled message adds to its
     * existing entries.
     */
    public QueryChatSettingsRsp mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 8: 
          setLastQueryTime(input.readUInt64());
          continue;
        case 18: 
          ProChatSetting.ChatSetting chatSetting = new ProChatSetting.ChatSetting();
          input.readMessage(chatSetting);
          addSettings(chatSetting);
          continue;
        }
        // Any other tag is handed to parseUnknownField; a false result ends parsing and returns
        // what has been read so far.
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    /**
     * Parses into a fresh instance through the inherited byte-array mergeFrom, whose base return
     * type needs the cast; it does not check isInitialized, so a response missing lastQueryTime is
     * returned as is.
     */
    public static QueryChatSettingsRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (QueryChatSettingsRsp)new QueryChatSettingsRsp().mergeFrom(data);
    }
    
    /**
     * Consumes the stream until readTag returns 0 or parseUnknownField returns false, so any bytes
     * after this message in the same stream are read as part of it.
     */
    public static QueryChatSettingsRsp parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new QueryChatSettingsRsp().mergeFrom(input);
    }
  }
  
  /**
   * Request holding one required unsigned 64-bit lastQueryTime in field 1 and nothing else.
   */
  public static final class QueryChatSettingsReq
    extends MessageMicro
  {
    public static final int LASTQUERYTIME_FIELD_NUMBER = 1;
    /**
     * Kept apart from the value so that an explicit 0 is serialized and counts for isInitialized.
     */
    private boolean hasLastQueryTime;
    private long lastQueryTime_ = 0L;
    
    private int cachedSize = -1;
    
    public long getLastQueryTime() {
      return this.lastQueryTime_;
    }
    
    public boolean hasLastQueryTime() {
      return this.hasLastQueryTime;
    }
    
    public QueryChatSettingsReq setLastQueryTime(long value) {
      this.hasLastQueryTime = true;
      this.lastQueryTime_ = value;
      return this;
    }
    
    public QueryChatSettingsReq clearLastQueryTime() {
      this.hasLastQueryTime = false;
      this.lastQueryTime_ = 0L;
      return this;
    }
    
    public final QueryChatSettingsReq clear() {
      clearLastQueryTime();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * True only after setLastQueryTime, either called directly or reached through a tag-8 field in
     * mergeFrom; clear makes it false again.
     */
    public final boolean isInitialized() {
      return this.hasLastQueryTime;
    }
    
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasLastQueryTime()) {
        output.writeUInt64(1, getLastQueryTime());
      }
    }
    
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Either 0 or the tag byte plus the varint length of lastQueryTime; a negative long, read as
     * unsigned, takes the full 10 varint bytes, 11 in total.
     */
    public int getSerializedSize() {
      int size = 0;
      if (hasLastQueryTime()) {
        size += CodedOutputStreamMicro.computeUInt64Size(1, getLastQueryTime());
      }
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Tag 8 is the only field; other tags go to parseUnknownField, and a false result ends parsing
     * early.
     */
    public QueryChatSettingsReq mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 8: 
          setLastQueryTime(input.readUInt64());
          continue;
        }
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    public static QueryChatSettingsReq parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (QueryChatSettingsReq)new QueryChatSettingsReq().mergeFrom(data);
    }
    
    public static QueryChatSettingsReq parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new QueryChatSettingsReq().mergeFrom(input);
    }
  }
  
  /**
   * Message made only of ChatSetting entries, carried in field 1 (tag 10) rather than in field 2
   * as QueryChatSettingsRsp uses.
   */
  public static final class ChatSettingsChangedNotify
    extends MessageMicro
  {
    public static final int SETTINGS_FIELD_NUMBER = 1;
    /**
     * Shares the lazy-allocation rule of the other lists: immutable and empty until the first
     * addSettings.
     */
    private List<ProChatSetting.ChatSetting> settings_ = Collections.emptyList();
    
    private int cachedSize = -1;
    
    public List<ProChatSetting.ChatSetting> getSettingsList() {
      return this.settings_;
    }
    
    public int getSettingsCount() {
      return this.settings_.size();
    }
    
    public ProChatSetting.ChatSetting getSettings(int index) {
      return this.settings_.get(index);
    }
    
    /**
     * Only overwrites an existing slot; it never grows the list.
     */
    public ChatSettingsChangedNotify setSettings(int index, ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.settings_.set(index, value);
      return this;
    }
    
    /**
     * Null is rejected before the list is touched, so a failed call leaves the message unchanged.
     */
    public ChatSettingsChangedNotify addSettings(ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (this.settings_.isEmpty()) {
        this.settings_ = new ArrayList();
      }
      this.settings_.add(value);
      return this;
    }
    
    public ChatSettingsChangedNotify clearSettings() {
      this.settings_ = Collections.emptyList();
      return this;
    }
    
    /**
     * Empties the list and drops the cached size; no other state exists to reset.
     */
    public final ChatSettingsChangedNotify clear() {
      clearSettings();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * With no entries this is true, since the message has no required field of its own.
     */
    public final boolean isInitialized() {
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        if (!element.isInitialized()) {
          return false;
        }
      }
      return true;
    }
    
    /**
     * Entries are written in list order, each as tag 10, a length prefix and the nested bytes.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        output.writeMessage(1, element);
      }
    }
    
    public int getCachedSize()
    {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Example: two entries of 5 and 7 bytes give (1 + 1 + 5) + (1 + 1 + 7) = 16, since each tag
     * and each length under 128 take one byte.
     */
    public int getSerializedSize() {
      int size = 0;
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Tag 10 is field 1 length-delimited (1 << 3 | 2); each occurrence is parsed into a new
     * ChatSetting through readMessage and appended.
     */
    public ChatSettingsChangedNotify mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 10: 
          ProChatSetting.ChatSetting chatSetting = new ProChatSetting.ChatSetting();
          input.readMessage(chatSetting);
          addSettings(chatSetting);
          continue;
        }
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    public static ChatSettingsChangedNotify parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (ChatSettingsChangedNotify)new ChatSettingsChangedNotify().mergeFrom(data);
    }
    
    public static ChatSettingsChangedNotify parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new ChatSettingsChangedNotify().mergeFrom(input);
    }
  }
  
  /**
   * Message with no fields: it always serializes to zero bytes and is always initialized.
   */
  public static final class SetChatSettingsRsp
    extends MessageMicro
  {
    private int cachedSize = -1;
    
    public final SetChatSettingsRsp clear()
    {
      this.cachedSize = -1;
      return this;
    }
    
    public final boolean isInitialized() {
      return true;
    }
    
    public void writeTo(CodedOutputStreamMicro output) throws IOException {}
    
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    public int getSerializedSize() {
      int size = 0;
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Every non-zero tag is passed to parseUnknownField, so any content is skipped until end of
     * input or until that call returns false.
     */
    public SetChatSettingsRsp mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        }
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    public static SetChatSettingsRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (SetChatSettingsRsp)new SetChatSettingsRsp().mergeFrom(data);
    }
    
    public static SetChatSettingsRsp parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new SetChatSettingsRsp().mergeFrom(input);
    }
  }
  
  /**
   * Carries ChatSetting entries in field 1, with the same list handling and tag layout as
   * ChatSettingsChangedNotify.
   */
  public static final class SetChatSettingsReq
    extends MessageMicro
  {
    public static final int SETTINGS_FIELD_NUMBER = 1;
    private List<ProChatSetting.ChatSetting> settings_ = Collections.emptyList();
    private int cachedSize = -1;
    
    public List<ProChatSetting.ChatSetting> getSettingsList() {
      return this.settings_;
    }
    
    public int getSettingsCount() {
      return this.settings_.size();
    }
    
    public ProChatSetting.ChatSetting getSettings(int index) {
      return this.settings_.get(index);
    }
    
    /**
     * Index must already hold an element; the list is never extended here.
     */
    public SetChatSettingsReq setSettings(int index, ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.settings_.set(index, value);
      return this;
    }
    
    public SetChatSettingsReq addSettings(ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (this.settings_.isEmpty()) {
        this.settings_ = new ArrayList();
      }
      this.settings_.add(value);
      return this;
    }
    
    public SetChatSettingsReq clearSettings() {
      this.settings_ = Collections.emptyList();
      return this;
    }
    
    public final SetChatSettingsReq clear() {
      clearSettings();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * Requires chatType and targetID on every entry; receiveMode and lastUpdate may be absent.
     */
    public final boolean isInitialized() {
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        if (!element.isInitialized()) {
          return false;
        }
      }
      return true;
    }
    
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        output.writeMessage(1, element);
      }
    }
    
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    public int getSerializedSize() {
      int size = 0;
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Tag 10 appends a nested ChatSetting per occurrence, keeping wire order in the list.
     */
    public SetChatSettingsReq mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 10: 
          ProChatSetting.ChatSetting chatSetting = new ProChatSetting.ChatSetting();
          input.readMessage(chatSetting);
          addSettings(chatSetting);
          continue;
        }
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    public static SetChatSettingsReq parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (SetChatSettingsReq)new SetChatSettingsReq().mergeFrom(data);
    }
    
    public static SetChatSettingsReq parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new SetChatSettingsReq().mergeFrom(input);
    }
  }
  
  /**
   * Holds ChatSetting entries in field 1, encoded exactly like SetChatSettingsReq.
   */
  public static final class GetChatSettingsRsp
    extends MessageMicro
  {
    public static final int SETTINGS_FIELD_NUMBER = 1;
    private List<ProChatSetting.ChatSetting> settings_ = Collections.emptyList();
    private int cachedSize = -1;
    
    public List<ProChatSetting.ChatSetting> getSettingsList() {
      return this.settings_;
    }
    
    public int getSettingsCount() {
      return this.settings_.size();
    }
    
    public ProChatSetting.ChatSetting getSettings(int index) {
      return this.settings_.get(index);
    }
    
    public GetChatSettingsRsp setSettings(int index, ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.settings_.set(index, value);
      return this;
    }
    
    public GetChatSettingsRsp addSettings(ProChatSetting.ChatSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (this.settings_.isEmpty()) {
        this.settings_ = new ArrayList();
      }
      this.settings_.add(value);
      return this;
    }
    
    public GetChatSettingsRsp clearSettings() {
      this.settings_ = Collections.emptyList();
      return this;
    }
    
    /**
     * Resets the list to the shared empty one and forces the next getCachedSize to recompute.
     */
    public final GetChatSettingsRsp clear() {
      clearSettings();
      this.cachedSize = -1;
      return this;
    }
    
    public final boolean isInitialized() {
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        if (!element.isInitialized()) {
          return false;
        }
      }
      return true;
    }
    
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        output.writeMessage(1, element);
      }
    }
    
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    public int getSerializedSize() {
      int size = 0;
      Iterator iterator = getSettingsList().iterator();
      while (iterator.hasNext())
      {
        ProChatSetting.ChatSetting element = (ProChatSetting.ChatSetting)iterator.next();
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Same parse loop as the other list messages: tag 10 appends, tag 0 ends, anything else goes
     * to parseUnknownField.
     */
    public GetChatSettingsRsp mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 10: 
          ProChatSetting.ChatSetting chatSetting = new ProChatSetting.ChatSetting();
          input.readMessage(chatSetting);
          addSettings(chatSetting);
          continue;
        }
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    public static GetChatSettingsRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (GetChatSettingsRsp)new GetChatSettingsRsp().mergeFrom(data);
    }
    
    public static GetChatSettingsRsp parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new GetChatSettingsRsp().mergeFrom(input);
    }
  }
  
  /**
   * Request with a required int32 chatType in field 1 and a repeated string field 2 of target IDs.
   */
  public static final class GetChatSettingsReq
    extends MessageMicro
  {
    public static final int CHATTYPE_FIELD_NUMBER = 1;
    public static final int TARGETIDLIST_FIELD_NUMBER = 2;
    private boolean hasChatType;
    /**
     * Default 1 is returned by getChatType while unset and restored by clearChatType; it is not
     * written unless setChatType was called.
     */
    private int chatType_ = 1;
    /**
     * Same lazy allocation as the settings lists: immutable and empty until addTargetIDList.
     */
    private List<String> targetIDList_ = Collections.emptyList();
    private int cachedSize = -1;
    
    public boolean hasChatType() { return this.hasChatType; }
    
    public int getChatType()
    {
      return this.chatType_;
    }
    
    public GetChatSettingsReq setChatType(int value) {
      this.hasChatType = true;
      this.chatType_ = value;
      return this;
    }
    
    public GetChatSettingsReq clearChatType() {
      this.hasChatType = false;
      this.chatType_ = 1;
      return this;
    }
    
    public List<String> getTargetIDListList() {
      return this.targetIDList_;
    }
    
    public int getTargetIDListCount() {
      return this.targetIDList_.size();
    }
    
    public String getTargetIDList(int index) {
      return this.targetIDList_.get(index);
    }
    
    /**
     * Rejects null and only replaces an existing element.
     */
    public GetChatSettingsReq setTargetIDList(int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.targetIDList_.set(index, value);
      return this;
    }
    
    /**
     * Null is refused up front, so the list holds only non-null strings for writeTo and the size
     * count.
     */
    public GetChatSettingsReq addTargetIDList(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (this.targetIDList_.isEmpty()) {
        this.targetIDList_ = new ArrayList();
      }
      this.targetIDList_.add(value);
      return this;
    }
    
    public GetChatSettingsReq clearTargetIDList() {
      this.targetIDList_ = Collections.emptyList();
      return this;
    }
    
    public final GetChatSettingsReq clear() {
      clearChatType();
      clearTargetIDList();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * Only chatType is required; an empty target list still passes.
     */
    public final boolean isInitialized() {
      return this.hasChatType;
    }
    
    /**
     * Writes chatType as int32, then each target ID as its own tag-18 string in list order; IDs
     * are neither packed nor deduplicated, so duplicates are written twice.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasChatType()) {
        output.writeInt32(1, getChatType());
      }
      Iterator iterator = getTargetIDListList().iterator();
      while (iterator.hasNext()) {
        String element = (String)iterator.next();
        output.writeString(2, element);
      }
    }
    
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Unlike the other types, the strings are sized without tags first and the tag bytes are added
     * afterwards.
     */
    public int getSerializedSize() {
      int size = 0;
      if (hasChatType()) {
        size += CodedOutputStreamMicro.computeInt32Size(1, getChatType());
      }
      int dataSize = 0;
      Iterator iterator = getTargetIDListList().iterator();
      while (iterator.hasNext()) {
        String element = (String)iterator.next();
        // computeStringSizeNoTag counts the varint length prefix plus the UTF-8 bytes; IDs "ab"
        // and "c" give (1 + 2) + (1 + 1) = 5.
        dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element);
      }
      size += dataSize;
      // one tag byte per repeated string
      size += 1 * getTargetIDListList().size();
      
      // With the two IDs above and chatType 2 this totals 2 + 5 + 2 = 9 bytes.
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Tag 8 sets chatType, with the last occurrence winning, and tag 18 appends one target ID per
     * occurrence, preserving order.
     */
    public GetChatSettingsReq mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 8: 
          setChatType(input.readInt32());
          continue;
        case 18: 
          addTargetIDList(input.readString());
          continue;
        }
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    public static GetChatSettingsReq parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (GetChatSettingsReq)new GetChatSettingsReq().mergeFrom(data);
    }
    
    public static GetChatSettingsReq parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new GetChatSettingsReq().mergeFrom(input);
    }
  }
  
  /**
   * One chat's setting: required chatType (field 1) and targetID (field 2), optional receiveMode
   * (field 3) and lastUpdate (field 4, unsigned 64-bit).
   */
  public static final class ChatSetting
    extends MessageMicro
  {
    public static final int CHATTYPE_FIELD_NUMBER = 1;
    public static final int TARGETID_FIELD_NUMBER = 2;
    public static final int RECEIVEMODE_FIELD_NUMBER = 3;
    public static final int LASTUPDATE_FIELD_NUMBER = 4;
    private boolean hasChatType;
    private int chatType_ = 1;
    
    private boolean hasTargetID;
    /**
     * The empty default is what getTargetID returns while unset; hasTargetID, not the value,
     * decides whether it is written.
     */
    private String targetID_ = "";
    private boolean hasReceiveMode;
    /**
     * Defaults to 1, the value of RECEIVE_NOTIFICATION, whenever unset or cleared.
     */
    private int receiveMode_ = 1;
    private boolean hasLastUpdate;
    private long lastUpdate_ = 0L;
    
    private int cachedSize = -1;
    
    public boolean hasChatType()
    {
      return this.hasChatType; }
    
    public int getChatType() { return this.chatType_;
    }
    
    public ChatSetting setChatType(int value) {
      this.hasChatType = true;
      this.chatType_ = value;
      return this;
    }
    
    public ChatSetting clearChatType() {
      this.hasChatType = false;
      this.chatType_ = 1;
      return this;
    }
    
    public String getTargetID() { return this.targetID_;
    }
    
    public boolean hasTargetID() {
      return this.hasTargetID;
    }
    
    /**
     * Accepts the value as given, including null, and marks the field present.
     */
    public ChatSetting setTargetID(String value) {
      this.hasTargetID = true;
      this.targetID_ = value;
      return this;
    }
    
    public ChatSetting clearTargetID() {
      this.hasTargetID = false;
      this.targetID_ = "";
      return this;
    }
    
    public boolean hasReceiveMode() {
      return this.hasReceiveMode;
    }
    
    public int getReceiveMode() {
      return this.receiveMode_;
    }
    
    public ChatSetting setReceiveMode(int value) {
      this.hasReceiveMode = true;
      this.receiveMode_ = value;
      return this;
    }
    
    public ChatSetting clearReceiveMode() {
      this.hasReceiveMode = false;
      this.receiveMode_ = 1;
      return this;
    }
    
    public long getLastUpdate() {
      return this.lastUpdate_;
    }
    
    public boolean hasLastUpdate() {
      return this.hasLastUpdate;
    }
    
    public ChatSetting setLastUpdate(long value) {
      this.hasLastUpdate = true;
      this.lastUpdate_ = value;
      return this;
    }
    
    public ChatSetting clearLastUpdate() {
      this.hasLastUpdate = false;
      this.lastUpdate_ = 0L;
      return this;
    }
    
    /**
     * Clears all four fields, so hasChatType and hasTargetID become false and isInitialized fails
     * until both are set again.
     */
    public final ChatSetting clear() {
      clearChatType();
      clearTargetID();
      clearReceiveMode();
      clearLastUpdate();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * Only chatType and targetID are required; each container's isInitialized fails if any one
     * entry fails this check.
     */
    public final boolean isInitialized() {
      return (this.hasChatType) && (this.hasTargetID);
    }
    
    /**
     * Fields are written in field-number order and only when their has-flag is set, so defaults
     * that were never set take no bytes.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasChatType()) {
        output.writeInt32(1, getChatType());
      }
      if (hasTargetID()) {
        output.writeString(2, getTargetID());
      }
      if (hasReceiveMode()) {
        output.writeInt32(3, getReceiveMode());
      }
      if (hasLastUpdate()) {
        output.writeUInt64(4, getLastUpdate());
      }
    }
    
    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Example: chatType 1, targetID "u1", receiveMode 3 gives 2 + (1 + 1 + 2) + 2 = 8 bytes; a
     * negative chatType or receiveMode would take 10 varint bytes each.
     */
    public int getSerializedSize() {
      int size = 0;
      if (hasChatType()) {
        size += CodedOutputStreamMicro.computeInt32Size(1, getChatType());
      }
      if (hasTargetID()) {
        size += CodedOutputStreamMicro.computeStringSize(2, getTargetID());
      }
      if (hasReceiveMode()) {
        size += CodedOutputStreamMicro.computeInt32Size(3, getReceiveMode());
      }
      if (hasLastUpdate()) {
        size += CodedOutputStreamMicro.computeUInt64Size(4, getLastUpdate());
      }
      this.cachedSize = size;
      return size;
    }
    
    /**
     * Tags 8, 18, 24 and 32 are fields 1 to 4 with wire types varint, length-delimited, varint and
     * varint; a repeated field keeps its last value.
     */
    public ChatSetting mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;) {
        int tag = input.readTag();
        switch (tag) {
        case 0: 
          return this;
        case 8: 
          setChatType(input.readInt32());
          continue;
        case 18: 
          setTargetID(input.readString());
          continue;
        case 24: 
          setReceiveMode(input.readInt32());
          continue;
        case 32: 
          setLastUpdate(input.readUInt64());
          continue;
        }
        // Unknown tags are skipped through parseUnknownField; a false return stops parsing with
        // the fields read so far.
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
    
    /**
     * Does not check isInitialized, so the result may lack chatType or targetID; call
     * isInitialized to test that.
     */
    public static ChatSetting parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (ChatSetting)new ChatSetting().mergeFrom(data);
    }
    
    public static ChatSetting parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new ChatSetting().mergeFrom(input);
    }
  }
}
