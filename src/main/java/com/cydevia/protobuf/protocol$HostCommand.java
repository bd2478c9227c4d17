/*
 * Holds a message with two required scalars, a 64-bit StartSeed and a 32-bit PlayerNumber, and two
 * repeated fields: strings in PlayerID and floats in PosY. The stream constructor accepts PosY
 * both as one float per tag and as a packed block. It seals both lists as unmodifiable before the
 * object is handed out. Builder collects values and, in buildPartial, hands its lists to the new
 * message without copying; the builder copies a list again before its next change. The
 * required-field check and the size are cached on first use.
 */
package com.cydevia.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Repeated fields have no presence bits: an empty list means the field is absent.
 */
public final class protocol$HostCommand extends GeneratedMessage implements protocol$HostCommandOrBuilder {

	public static Parser
	PARSER = new AbstractParser<protocol$HostCommand>() {
		@Override
		public protocol$HostCommand parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return new protocol$HostCommand(input, extensionRegistry);
		}
	};

	private static final protocol$HostCommand defaultInstance = new protocol$HostCommand(true);

	private final UnknownFieldSet unknownFields;

	/**
	 * Field 3 strings arrive as tag 26 (length-delimited). Field 4 floats arrive as tag 37 one
	 * value at a time, or as tag 34 when packed.
	 */
	public static final int STARTSEED_FIELD_NUMBER = 1;
	long startSeed_;
	public static final int PLAYERNUMBER_FIELD_NUMBER = 2;
	int playerNumber_;
	public static final int PLAYERID_FIELD_NUMBER = 3;
	/**
	 * Each entry is held either as bytes or as a decoded String, so getPlayerIDBytes can return
	 * the raw UTF-8 form.
	 */
	LazyStringList playerID_;
	public static final int POSY_FIELD_NUMBER = 4;
	/**
	 * Raw list holding boxed Float values; getPosY casts each element back.
	 */
	List posY_;
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final long serialVersionUID = 0L;

	private protocol$HostCommand(GeneratedMessage.Builder builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	private protocol$HostCommand(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	/**
	 * Scalar fields keep the last value seen. Repeated entries are appended in stream order.
	 */
	private protocol$HostCommand(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		initFields();
		// bits of the repeated fields that got a fresh mutable list while parsing
		int mutableBits = 0;
		UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				case 8:
					bitField0_ |= 0x00000001;
					startSeed_ = input.readInt64();
					break;
				case 16:
					bitField0_ |= 0x00000002;
					playerNumber_ = input.readInt32();
					break;
				// Each occurrence adds one string. The first one replaces the shared default list
				// with a fresh list, so the shared default is never modified.
				case 26:
					if ((mutableBits & 0x00000004) != 0x00000004) {
						playerID_ = new LazyStringArrayList();
						mutableBits |= 0x00000004;
					}
					playerID_.add(input.readBytes());
					break;
				case 34: {
					// packed posY values
					int length = input.readRawVarint32();
					// pushLimit makes getBytesUntilLimit count down over this block only, so a
					// block length of 8 reads exactly two floats; popLimit then restores the outer
					// limit.
					int limit = input.pushLimit(length);
					// A list is created only when the block is non-empty, so a zero-length block
					// leaves the shared empty default untouched.
					if ((mutableBits & 0x00000008) != 0x00000008 && input.getBytesUntilLimit() > 0) {
						posY_ = new ArrayList();
						mutableBits |= 0x00000008;
					}
					while (input.getBytesUntilLimit() > 0) {
						posY_.add(input.readFloat());
					}
					input.popLimit(limit);
					break;
				}
				case 37:
					// Unpacked form: one float per tag, appended to the same list as packed
					// values, so mixed encodings combine.
					if ((mutableBits & 0x00000008) != 0x00000008) {
						posY_ = new ArrayList();
						mutableBits |= 0x00000008;
					}
					posY_.add(input.readFloat());
					break;
				default:
					if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Only lists created during this parse are wrapped; untouched fields still point at
			// the defaults from initFields.
			if ((mutableBits & 0x00000004) == 0x00000004) {
				playerID_ = new UnmodifiableLazyStringList(playerID_);
			}
			if ((mutableBits & 0x00000008) == 0x00000008) {
				posY_ = Collections.unmodifiableList(posY_);
			}
			unknownFields = unknownFieldsBuilder.build();
			makeExtensionsImmutable();
		}
	}

	public static protocol$HostCommand getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public protocol$HostCommand getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}

	public static final Descriptors.Descriptor
	getDescriptor() {
		return protocol.hostCommandDescriptor;
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable
	internalGetFieldAccessorTable() {
		return protocol.hostCommandAccessorTable
				.ensureFieldAccessorsInitialized(protocol$HostCommand.class, protocol$HostCommand.Builder.class);
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

	/**
	 * Only 0x01 (StartSeed) and 0x02 (PlayerNumber) are presence bits in the message.
	 */
	int bitField0_;
	public boolean hasStartSeed() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}
	public long getStartSeed() {
		return startSeed_;
	}

	public boolean hasPlayerNumber() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}
	public int getPlayerNumber() {
		return playerNumber_;
	}

	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public List
	getPlayerIDList() {
		return playerID_;
	}
	public int getPlayerIDCount() {
		return playerID_.size();
	}
	public String getPlayerID(int index) {
		return playerID_.get(index);
	}
	public ByteString getPlayerIDBytes(int index) {
		return playerID_.getByteString(index);
	}

	public List
	getPosYList() {
		return posY_;
	}
	public int getPosYCount() {
		return posY_.size();
	}
	/**
	 * Elements are boxed Float values, and the cast unboxes them. An index outside 0 to count-1
	 * makes the list throw.
	 */
	public float getPosY(int index) {
		return (Float) posY_.get(index);
	}
	/**
	 * The empty defaults are shared objects, which is why every write path swaps in a fresh list
	 * before adding to it.
	 */
	private void initFields() {
		startSeed_ = 0L;
		playerNumber_ = 0;
		playerID_ = LazyStringArrayList.EMPTY;
		posY_ = Collections.emptyList();
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) return isInitialized == 1;

		if (!hasStartSeed()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasPlayerNumber()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Repeated values are written with one tag per element, never packed, so three PosY values
		// produce three 5-byte entries. The parser reads these back through tag 37.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeInt64(1, startSeed_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeInt32(2, playerNumber_);
		}
		for (int i = 0; i < playerID_.size(); i++) {
			output.writeBytes(3, playerID_.getByteString(i));
		}
		for (int i = 0; i < posY_.size(); i++) {
			output.writeFloat(4, ((Float) posY_.get(i)).floatValue());
		}
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream
					.computeInt64Size(1, startSeed_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.computeInt32Size(2, playerNumber_);
		}
		{
			int dataSize = 0;
			for (int i = 0; i < playerID_.size(); i++) {
				dataSize += CodedOutputStream
						.computeBytesSizeNoTag(playerID_.getByteString(i));
			}
			size += dataSize;
			// Adds one tag byte per entry, since field 3's tag fits in a single byte.
			size += 1 * getPlayerIDList().size();
		}
		{
			int dataSize = 0;
			// Each float is a fixed 4 bytes regardless of its value, so no loop is needed.
			dataSize = 4 * getPosYList().size();
			size += dataSize;
			// One tag byte per float, matching the unpacked form that writeTo uses.
			size += 1 * getPosYList().size();
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object writeReplace()
			throws ObjectStreamException {
		return super.writeReplace();
	}

	/**
	 * Every parse overload delegates to PARSER and rejects input that lacks StartSeed or
	 * PlayerNumber.
	 */
	public static protocol$HostCommand parseFrom(
			CodedInputStream data)
					throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(data);
	}
	public static protocol$HostCommand parseFrom(
			CodedInputStream data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$HostCommand parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(data);
	}
	public static protocol$HostCommand parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$HostCommand parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(data);
	}
	public static protocol$HostCommand parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$HostCommand parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(input);
	}
	public static protocol$HostCommand parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseFrom(input, extensionRegistry);
	}
	/**
	 * Reads a varint length prefix first, then exactly that many bytes.
	 */
	public static protocol$HostCommand parseDelimitedFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseDelimitedFrom(input);
	}
	public static protocol$HostCommand parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$HostCommand) PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	@Override
	public protocol$HostCommand.Builder newBuilderForType() { return newBuilder(); }
	public static protocol$HostCommand.Builder newBuilder() { return protocol$HostCommand.Builder.create(); }
	/**
	 * Lists are adopted from prototype rather than copied, until the builder changes them (see
	 * mergeFrom).
	 */
	public static protocol$HostCommand.Builder newBuilder(protocol$HostCommand prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public protocol$HostCommand.Builder toBuilder() { return newBuilder(this); }
	@Override
	protected protocol$HostCommand.Builder newBuilderForType(
			BuilderParent parent) {
		protocol$HostCommand.Builder builder = new protocol$HostCommand.Builder(parent);
		return builder;
	}

	/**
	 * In this builder, bits 0x04 and 0x08 of bitField0_ do not mean presence. They mark that
	 * playerID_ or posY_ is a private mutable list that this builder may change in place.
	 */
	public static final class Builder extends
			GeneratedMessage.Builder<Builder>
			implements protocol$HostCommandOrBuilder {
		public static final Descriptors.Descriptor
		getDescriptor() {
			return protocol.hostCommandDescriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			return protocol.hostCommandAccessorTable
					.ensureFieldAccessorsInitialized(protocol$HostCommand.class, protocol$HostCommand.Builder.class);
		}

		private Builder() {
			maybeForceBuilderInitialization();
		}

		private Builder(
				BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}
		private void maybeForceBuilderInitialization() {
			// The branch is empty because this message has no message-typed fields.
			if (GeneratedMessage.alwaysUseFieldBuilders) {
			}
		}
		private static Builder create() {
			return new Builder();
		}

		@Override
		public Builder clear() {
			super.clear();
			startSeed_ = 0L;
			bitField0_ = (bitField0_ & ~0x00000001);
			playerNumber_ = 0;
			bitField0_ = (bitField0_ & ~0x00000002);
			playerID_ = LazyStringArrayList.EMPTY;
			bitField0_ = (bitField0_ & ~0x00000004);
			posY_ = Collections.emptyList();
			bitField0_ = (bitField0_ & ~0x00000008);
			return this;
		}

		@Override
		public Builder clone() {
			return create().mergeFrom(buildPartial());
		}

		@Override
		public Descriptors.Descriptor
		getDescriptorForType() {
			return protocol.hostCommandDescriptor;
		}

		@Override
		public protocol$HostCommand getDefaultInstanceForType() {
			return protocol$HostCommand.getDefaultInstance();
		}

		@Override
		public protocol$HostCommand build() {
			protocol$HostCommand result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public protocol$HostCommand buildPartial() {
			protocol$HostCommand result = new protocol$HostCommand(this);
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0;
			if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
				to_bitField0_ |= 0x00000001;
			}
			result.startSeed_ = startSeed_;
			if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
				to_bitField0_ |= 0x00000002;
			}
			result.playerNumber_ = playerNumber_;
			// The builder's own field is replaced with the wrapper too, so the builder and the
			// message point at the same sealed list.
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				playerID_ = new UnmodifiableLazyStringList(
						playerID_);
				bitField0_ = (bitField0_ & ~0x00000004);
			}
			result.playerID_ = playerID_;
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				posY_ = Collections.unmodifiableList(posY_);
				bitField0_ = (bitField0_ & ~0x00000008);
			}
			result.posY_ = posY_;
			// Only the two scalar presence bits go to the message; the list bits stay in the
			// builder.
			result.bitField0_ = to_bitField0_;
			onBuilt();
			return result;
		}

		@Override
		public Builder mergeFrom(Message other) {
			if (other instanceof protocol$HostCommand) {
				return mergeFrom((protocol$HostCommand)other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		/**
		 * Scalars present in other overwrite this builder's values. Lists are concatenated, with
		 * other's entries placed after this builder's.
		 */
		public Builder mergeFrom(protocol$HostCommand other) {
			if (other == protocol$HostCommand.getDefaultInstance()) return this;
			if (other.hasStartSeed()) {
				setStartSeed(other.getStartSeed());
			}
			if (other.hasPlayerNumber()) {
				setPlayerNumber(other.getPlayerNumber());
			}
			if (!other.playerID_.isEmpty()) {
				// When this builder's list is empty, it simply points at other's list and clears
				// the mutable bit, so nothing is copied yet. Example: merging PosY [1, 2] into an
				// empty builder shares other's list, and a following addPosY(3) first copies it,
				// giving [1, 2, 3].
				if (playerID_.isEmpty()) {
					playerID_ = other.playerID_;
					bitField0_ = (bitField0_ & ~0x00000004);
				} else {
					ensurePlayerIDIsMutable();
					playerID_.addAll(other.playerID_);
				}
				onChanged();
			}
			if (!other.posY_.isEmpty()) {
				if (posY_.isEmpty()) {
					posY_ = other.posY_;
					bitField0_ = (bitField0_ & ~0x00000008);
				} else {
					ensurePosYIsMutable();
					posY_.addAll(other.posY_);
				}
				onChanged();
			}
			this.mergeUnknownFields(other.getUnknownFields());
			return this;
		}

		@Override
		public final boolean isInitialized() {
			if (!hasStartSeed()) {
				return false;
			}
			if (!hasPlayerNumber()) {
				return false;
			}
			return true;
		}

		@Override
		public Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			protocol$HostCommand parsedMessage = null;
			try {
				parsedMessage = (protocol$HostCommand) PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				parsedMessage = (protocol$HostCommand) e.getUnfinishedMessage();
				throw e;
			} finally {
				if (parsedMessage != null) {
					mergeFrom(parsedMessage);
				}
			}
			return this;
		}
		private int bitField0_;

		private long startSeed_ ;
		public boolean hasStartSeed() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public long getStartSeed() {
			return startSeed_;
		}
		/**
		 * Marks the field present even for 0, so the value is written out.
		 */
		public Builder setStartSeed(long value) {
			bitField0_ |= 0x00000001;
			startSeed_ = value;
			onChanged();
			return this;
		}
		public Builder clearStartSeed() {
			bitField0_ = (bitField0_ & ~0x00000001);
			startSeed_ = 0L;
			onChanged();
			return this;
		}

		private int playerNumber_ ;
		public boolean hasPlayerNumber() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public int getPlayerNumber() {
			return playerNumber_;
		}
		public Builder setPlayerNumber(int value) {
			bitField0_ |= 0x00000002;
			playerNumber_ = value;
			onChanged();
			return this;
		}
		public Builder clearPlayerNumber() {
			bitField0_ = (bitField0_ & ~0x00000002);
			playerNumber_ = 0;
			onChanged();
			return this;
		}

		/**
		 * Starts as the shared empty default. ensurePlayerIDIsMutable is the only place a private
		 * copy is made, and it is keyed on bit 0x04.
		 */
		private LazyStringList playerID_ = LazyStringArrayList.EMPTY;
		/**
		 * Copies the current entries into a new list once. Later calls see the bit and do nothing,
		 * until buildPartial, clear or mergeFrom drops the bit again.
		 */
		private void ensurePlayerIDIsMutable() {
			if (!((bitField0_ & 0x00000004) == 0x00000004)) {
				playerID_ = new LazyStringArrayList(playerID_);
				bitField0_ |= 0x00000004;
			}
		}
		/**
		 * Returns a read-only view, so callers cannot change the list without going through the
		 * copy-on-write steps.
		 */
		public List<String>
		getPlayerIDList() {
			return Collections.unmodifiableList(playerID_);
		}
		public int getPlayerIDCount() {
			return playerID_.size();
		}
		public String getPlayerID(int index) {
			return playerID_.get(index);
		}
		public ByteString getPlayerIDBytes(int index) {
			return playerID_.getByteString(index);
		}
		/**
		 * Null is rejected up front. An index outside the current size makes the list throw.
		 */
		public Builder setPlayerID(
				int index, String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensurePlayerIDIsMutable();
			playerID_.set(index, value);
			onChanged();
			return this;
		}
		public Builder addPlayerID(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensurePlayerIDIsMutable();
			playerID_.add(value);
			onChanged();
			return this;
		}
		/**
		 * Makes the list private, then appends every value in iteration order.
		 */
		public Builder addAllPlayerID(
				Iterable<String> values) {
			ensurePlayerIDIsMutable();
			super.addAll(values, playerID_);
			onChanged();
			return this;
		}
		/**
		 * Points back at the shared empty default instead of emptying the current list, which may
		 * be shared with a built message.
		 */
		public Builder clearPlayerID() {
			playerID_ = LazyStringArrayList.EMPTY;
			bitField0_ = (bitField0_ & ~0x00000004);
			onChanged();
			return this;
		}
		/**
		 * Stores the raw bytes, which are written out unchanged and decoded to a String only when
		 * read.
		 */
		public Builder addPlayerIDBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensurePlayerIDIsMutable();
			playerID_.add(value);
			onChanged();
			return this;
		}

		/**
		 * Starts as the shared empty list and is copied by ensurePosYIsMutable, keyed on bit 0x08,
		 * before any change.
		 */
		private List<Float> posY_ = Collections.emptyList();
		private void ensurePosYIsMutable() {
			if (!((bitField0_ & 0x00000008) == 0x00000008)) {
				posY_ = new ArrayList<Float>(posY_);
				bitField0_ |= 0x00000008;
			}
		}
		public List<Float>
		getPosYList() {
			return Collections.unmodifiableList(posY_);
		}
		public int getPosYCount() {
			return posY_.size();
		}
		public float getPosY(int index) {
			return posY_.get(index);
		}
		/**
		 * The float is boxed into the list. An index outside the current size throws.
		 */
		public Builder setPosY(
				int index, float value) {
			ensurePosYIsMutable();
			posY_.set(index, value);
			onChanged();
			return this;
		}
		public Builder addPosY(float value) {
			ensurePosYIsMutable();
			posY_.add(value);
			onChanged();
			return this;
		}
		public Builder addAllPosY(
				Iterable<? extends Float> values) {
			ensurePosYIsMutable();
			super.addAll(values, posY_);
			onChanged();
			return this;
		}
		/**
		 * Like clearPlayerID, this swaps in the shared empty list rather than emptying a list that
		 * may be shared.
		 */
		public Builder clearPosY() {
			posY_ = Collections.emptyList();
			bitField0_ = (bitField0_ & ~0x00000008);
			onChanged();
			return this;
		}
	}

	static {
		// Runs after defaultInstance is assigned, giving it zero scalars and the shared empty
		// lists.
		defaultInstance.initFields();
	}
}
