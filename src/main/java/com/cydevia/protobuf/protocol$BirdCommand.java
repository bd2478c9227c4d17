/*
 * Holds one message with five required values, a 64-bit ID, a 32-bit tag and three floats, and
 * converts it to and from the protocol buffer wire format. Incoming bytes go through PARSER, which
 * runs the private stream constructor. Outgoing objects are made by the nested Builder, whose
 * buildPartial copies its values and presence bits into a new instance. Each object records in
 * bitField0_ which fields were set, one bit per field in field-number order, and writeTo and
 * getSerializedSize emit only the fields whose bit is set. The required-field check and the
 * serialized size are each computed once and cached, so an instance must not change after either
 * is read.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Callers outside this package can only get instances from PARSER, the parse methods or Builder,
 * because every constructor is private and the fields are package-private.
 */
public final class protocol$BirdCommand extends GeneratedMessage implements protocol$BirdCommandOrBuilder {

	/**
	 * Shared parser used by every parseFrom and parseDelimitedFrom overload and by
	 * Builder.mergeFrom. parsePartialFrom skips the required-field check; the library's parseFrom
	 * applies that check afterwards and throws if a field is missing.
	 */
	public static Parser
	PARSER = new AbstractParser<protocol$BirdCommand>() {
		@Override
		public protocol$BirdCommand parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return new protocol$BirdCommand(input, extensionRegistry);
		}
	};

	/**
	 * Built with the noInit constructor, so its fields stay at Java defaults until the static
	 * block at the end of the class calls initFields. Builder.mergeFrom compares against this
	 * object by identity.
	 */
	private static final protocol$BirdCommand defaultInstance = new protocol$BirdCommand(true);

	private final UnknownFieldSet unknownFields;

	/**
	 * Each tag in the stream constructor is the field number shifted left by three, ORed with the
	 * wire type. Field 1 as a varint (type 0) is tag 8, and field 3 as a fixed 32-bit value (type
	 * 5) is tag 29.
	 */
	public static final int MESSAGEID_FIELD_NUMBER = 1;
	long messageID_;
	public static final int ACTIONTAG_FIELD_NUMBER = 2;
	int actionTag_;
	public static final int X_FIELD_NUMBER = 3;
	float x_;
	public static final int Y_FIELD_NUMBER = 4;
	float y_;
	public static final int ANGLE_FIELD_NUMBER = 5;
	float angle_;
	/**
	 * -1 means not yet checked, 0 means a required field is missing, and 1 means all five fields
	 * are present.
	 */
	private byte memoizedIsInitialized = -1;

	/**
	 * Stays -1 until getSerializedSize first runs; after that it holds the cached byte count,
	 * which writeTo relies on.
	 */
	private int memoizedSerializedSize = -1;

	private static final long serialVersionUID = 0L;

	/**
	 * Used by Builder.buildPartial, which then assigns the field values and bitField0_ directly on
	 * the new object.
	 */
	private protocol$BirdCommand(GeneratedMessage.Builder builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	/**
	 * Only used for the default instance: unknownFields is left empty and no presence bit is set.
	 */
	private protocol$BirdCommand(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	/**
	 * Reads tags until readTag returns 0 at end of input or parseUnknownField reports an end-group
	 * tag. A field that appears twice keeps the later value. Any tag not handled below lands in
	 * unknownFieldsBuilder, so writeTo emits it again.
	 */
	private protocol$BirdCommand(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		// Sets the defaults first, so any field absent from the stream reads as zero.
		initFields();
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
					messageID_ = input.readInt64();
					break;
				case 16:
					bitField0_ |= 0x00000002;
					actionTag_ = input.readInt32();
					break;
				// Floats use the fixed 32-bit wire type 5, so each one is always four data bytes
				// after its one-byte tag.
				case 29:
					bitField0_ |= 0x00000004;
					x_ = input.readFloat();
					break;
				case 37:
					bitField0_ |= 0x00000008;
					y_ = input.readFloat();
					break;
				case 45:
					bitField0_ |= 0x00000010;
					angle_ = input.readFloat();
					break;
				default:
					// Unrecognised tags are stored so they survive a round trip. A false return
					// means an end-group tag was read, which ends this message.
					if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaching this object lets callers such as Builder.mergeFrom keep the fields read
			// before the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Other I/O errors are rewrapped so that InvalidProtocolBufferException is the only
			// checked exception this constructor throws.
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure alike, so an unfinished message attached to an
			// exception also has its unknown fields set.
			unknownFields = unknownFieldsBuilder.build();
			makeExtensionsImmutable();
		}
	}

	public static protocol$BirdCommand getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public protocol$BirdCommand getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}

	public static final Descriptors.Descriptor
	getDescriptor() {
		return protocol.birdCommandDescriptor;
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable
	internalGetFieldAccessorTable() {
		return protocol.birdCommandAccessorTable
				.ensureFieldAccessorsInitialized(protocol$BirdCommand.class, protocol$BirdCommand.Builder.class);
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

	/**
	 * Presence bits: 0x01 messageID, 0x02 actionTag, 0x04 x, 0x08 y, 0x10 angle. A getter returns
	 * zero when its bit is clear, so use the matching has method to tell an explicit zero from an
	 * absent field.
	 */
	int bitField0_;
	public boolean hasMessageID() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}
	public long getMessageID() {
		return messageID_;
	}

	public boolean hasActionTag() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}
	public int getActionTag() {
		return actionTag_;
	}

	public boolean hasX() {
		return ((bitField0_ & 0x00000004) == 0x00000004);
	}
	public float getX() {
		return x_;
	}

	public boolean hasY() {
		return ((bitField0_ & 0x00000008) == 0x00000008);
	}
	public float getY() {
		return y_;
	}

	public boolean hasAngle() {
		return ((bitField0_ & 0x00000010) == 0x00000010);
	}
	public float getAngle() {
		return angle_;
	}

	private void initFields() {
		messageID_ = 0L;
		actionTag_ = 0;
		x_ = 0F;
		y_ = 0F;
		angle_ = 0F;
	}
	/**
	 * All five fields are required. The first call stores its answer in memoizedIsInitialized, and
	 * every later call returns that stored answer without checking the bits again.
	 */
	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) return isInitialized == 1;

		if (!hasMessageID()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasActionTag()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasX()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasY()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasAngle()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Computes and caches the size before writing. Fields are then written in field-number
		// order, followed by any unknown fields.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeInt64(1, messageID_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeInt32(2, actionTag_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.writeFloat(3, x_);
		}
		if (((bitField0_ & 0x00000008) == 0x00000008)) {
			output.writeFloat(4, y_);
		}
		if (((bitField0_ & 0x00000010) == 0x00000010)) {
			output.writeFloat(5, angle_);
		}
		getUnknownFields().writeTo(output);
	}

	/**
	 * A present float costs 5 bytes (1 tag byte and 4 data bytes). messageID and actionTag are
	 * varints, so messageID 300 costs 1 + 2 = 3 bytes, and a negative actionTag costs 1 + 10 = 11.
	 * With all fields set, messageID 300 and actionTag 7, the total is 3 + 2 + 15 = 20 bytes plus
	 * unknown fields.
	 */
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream
					.computeInt64Size(1, messageID_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.computeInt32Size(2, actionTag_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream
					.computeFloatSize(3, x_);
		}
		if (((bitField0_ & 0x00000008) == 0x00000008)) {
			size += CodedOutputStream
					.computeFloatSize(4, y_);
		}
		if (((bitField0_ & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream
					.computeFloatSize(5, angle_);
		}
		// Unknown fields kept from parsing count toward the size, because writeTo writes them back
		// out.
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * Java serialization is routed through the superclass's replacement object rather than writing
	 * this object's fields directly.
	 */
	@Override
	protected Object writeReplace()
			throws ObjectStreamException {
		return super.writeReplace();
	}

	/**
	 * Every parse overload delegates to PARSER and throws InvalidProtocolBufferException when the
	 * input is malformed or any of the five required fields is missing.
	 */
	public static protocol$BirdCommand parseFrom(
			CodedInputStream data)
					throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(data);
	}
	public static protocol$BirdCommand parseFrom(
			CodedInputStream data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$BirdCommand parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(data);
	}
	public static protocol$BirdCommand parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$BirdCommand parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(data);
	}
	public static protocol$BirdCommand parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$BirdCommand parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(input);
	}
	public static protocol$BirdCommand parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseFrom(input, extensionRegistry);
	}
	/**
	 * Reads a varint length prefix first, so several messages can follow one another on a single
	 * stream.
	 */
	public static protocol$BirdCommand parseDelimitedFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseDelimitedFrom(input);
	}
	public static protocol$BirdCommand parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$BirdCommand) PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	@Override
	public protocol$BirdCommand.Builder newBuilderForType() { return newBuilder(); }
	public static protocol$BirdCommand.Builder newBuilder() { return protocol$BirdCommand.Builder.create(); }
	/**
	 * The new builder starts with prototype's set fields and unknown fields, copied in through
	 * mergeFrom.
	 */
	public static protocol$BirdCommand.Builder newBuilder(protocol$BirdCommand prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public protocol$BirdCommand.Builder toBuilder() { return newBuilder(this); }
	/**
	 * Creates a builder tied to a parent builder, used when this message is edited inside an
	 * enclosing message's builder.
	 */
	@Override
	protected protocol$BirdCommand.Builder newBuilderForType(
			BuilderParent parent) {
		protocol$BirdCommand.Builder builder = new protocol$BirdCommand.Builder(parent);
		return builder;
	}

	/**
	 * Mutable counterpart with its own bitField0_ and field copies. Each setter sets the field's
	 * bit and calls onChanged, so a parent builder notices the edit; each clear method resets both
	 * the value and the bit.
	 */
	public static final class Builder extends
			GeneratedMessage.Builder<Builder>
			implements protocol$BirdCommandOrBuilder {
		public static final Descriptors.Descriptor
		getDescriptor() {
			return protocol.birdCommandDescriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			return protocol.birdCommandAccessorTable
					.ensureFieldAccessorsInitialized(protocol$BirdCommand.class, protocol$BirdCommand.Builder.class);
		}

		private Builder() {
			maybeForceBuilderInitialization();
		}

		private Builder(
				BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}
		/**
		 * The branch is empty because this message has no message-typed fields, so there are no
		 * nested field builders to create.
		 */
		private void maybeForceBuilderInitialization() {
			if (GeneratedMessage.alwaysUseFieldBuilders) {
			}
		}
		private static Builder create() {
			return new Builder();
		}

		@Override
		public Builder clear() {
			super.clear();
			messageID_ = 0L;
			bitField0_ = (bitField0_ & ~0x00000001);
			actionTag_ = 0;
			bitField0_ = (bitField0_ & ~0x00000002);
			x_ = 0F;
			bitField0_ = (bitField0_ & ~0x00000004);
			y_ = 0F;
			bitField0_ = (bitField0_ & ~0x00000008);
			angle_ = 0F;
			bitField0_ = (bitField0_ & ~0x00000010);
			return this;
		}

		@Override
		public Builder clone() {
			return create().mergeFrom(buildPartial());
		}

		@Override
		public Descriptors.Descriptor
		getDescriptorForType() {
			return protocol.birdCommandDescriptor;
		}

		@Override
		public protocol$BirdCommand getDefaultInstanceForType() {
			return protocol$BirdCommand.getDefaultInstance();
		}

		@Override
		public protocol$BirdCommand build() {
			protocol$BirdCommand result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public protocol$BirdCommand buildPartial() {
			protocol$BirdCommand result = new protocol$BirdCommand(this);
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0;
			if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
				to_bitField0_ |= 0x00000001;
			}
			result.messageID_ = messageID_;
			if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
				to_bitField0_ |= 0x00000002;
			}
			result.actionTag_ = actionTag_;
			if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
				to_bitField0_ |= 0x00000004;
			}
			result.x_ = x_;
			if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
				to_bitField0_ |= 0x00000008;
			}
			result.y_ = y_;
			if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
				to_bitField0_ |= 0x00000010;
			}
			result.angle_ = angle_;
			result.bitField0_ = to_bitField0_;
			onBuilt();
			return result;
		}

		@Override
		public Builder mergeFrom(Message other) {
			if (other instanceof protocol$BirdCommand) {
				return mergeFrom((protocol$BirdCommand)other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		/**
		 * Only fields present in other overwrite this builder; absent ones keep their current
		 * values. For example, a builder holding X 1.5 merged with a message holding only Y 2 ends
		 * up with both set. The default instance has nothing set, so it returns early.
		 */
		public Builder mergeFrom(protocol$BirdCommand other) {
			if (other == protocol$BirdCommand.getDefaultInstance()) return this;
			if (other.hasMessageID()) {
				setMessageID(other.getMessageID());
			}
			if (other.hasActionTag()) {
				setActionTag(other.getActionTag());
			}
			if (other.hasX()) {
				setX(other.getX());
			}
			if (other.hasY()) {
				setY(other.getY());
			}
			if (other.hasAngle()) {
				setAngle(other.getAngle());
			}
			this.mergeUnknownFields(other.getUnknownFields());
			return this;
		}

		@Override
		public final boolean isInitialized() {
			if (!hasMessageID()) {
				return false;
			}
			if (!hasActionTag()) {
				return false;
			}
			if (!hasX()) {
				return false;
			}
			if (!hasY()) {
				return false;
			}
			if (!hasAngle()) {
				return false;
			}
			return true;
		}

		@Override
		public Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			protocol$BirdCommand parsedMessage = null;
			try {
				parsedMessage = (protocol$BirdCommand) PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				parsedMessage = (protocol$BirdCommand) e.getUnfinishedMessage();
				throw e;
			} finally {
				if (parsedMessage != null) {
					mergeFrom(parsedMessage);
				}
			}
			return this;
		}
		/**
		 * Uses the same bit layout as the message's bitField0_; buildPartial copies these bits
		 * across.
		 */
		private int bitField0_;

		private long messageID_ ;
		public boolean hasMessageID() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public long getMessageID() {
			return messageID_;
		}
		/**
		 * Marks the field present even when the value is zero, so hasMessageID becomes true and
		 * writeTo emits the field.
		 */
		public Builder setMessageID(long value) {
			bitField0_ |= 0x00000001;
			messageID_ = value;
			onChanged();
			return this;
		}
		/**
		 * Removes presence as well as the value, so a cleared required field makes build() throw.
		 */
		public Builder clearMessageID() {
			bitField0_ = (bitField0_ & ~0x00000001);
			messageID_ = 0L;
			onChanged();
			return this;
		}

		private int actionTag_ ;
		public boolean hasActionTag() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public int getActionTag() {
			return actionTag_;
		}
		/**
		 * Negative values are legal but cost ten varint bytes on the wire.
		 */
		public Builder setActionTag(int value) {
			bitField0_ |= 0x00000002;
			actionTag_ = value;
			onChanged();
			return this;
		}
		public Builder clearActionTag() {
			bitField0_ = (bitField0_ & ~0x00000002);
			actionTag_ = 0;
			onChanged();
			return this;
		}

		private float x_ ;
		public boolean hasX() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		public float getX() {
			return x_;
		}
		/**
		 * Any float is accepted, including NaN, and each one is written as four raw bytes.
		 */
		public Builder setX(float value) {
			bitField0_ |= 0x00000004;
			x_ = value;
			onChanged();
			return this;
		}
		public Builder clearX() {
			bitField0_ = (bitField0_ & ~0x00000004);
			x_ = 0F;
			onChanged();
			return this;
		}

		private float y_ ;
		public boolean hasY() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		public float getY() {
			return y_;
		}
		public Builder setY(float value) {
			bitField0_ |= 0x00000008;
			y_ = value;
			onChanged();
			return this;
		}
		public Builder clearY() {
			bitField0_ = (bitField0_ & ~0x00000008);
			y_ = 0F;
			onChanged();
			return this;
		}

		private float angle_ ;
		public boolean hasAngle() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		public float getAngle() {
			return angle_;
		}
		public Builder setAngle(float value) {
			bitField0_ |= 0x00000010;
			angle_ = value;
			onChanged();
			return this;
		}
		/**
		 * Like the other clear methods, this leaves the builder incomplete until setAngle is
		 * called again.
		 */
		public Builder clearAngle() {
			bitField0_ = (bitField0_ & ~0x00000010);
			angle_ = 0F;
			onChanged();
			return this;
		}
	}

	static {
		// Runs after defaultInstance has been assigned, giving it its zero defaults.
		defaultInstance.initFields();
	}
}
