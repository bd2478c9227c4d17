/*
 * Wraps one of two payloads in an envelope: a required CommandType plus an optional nested
 * HostCommand and an optional nested BirdCommand. The stream constructor reads the enum and reads
 * each nested message through that type's own PARSER. A nested field that appears again is merged
 * into the earlier one instead of replacing it. isInitialized requires the type and also checks
 * whichever nested messages are present. The Builder keeps each nested value either as a plain
 * message or, once a nested builder is requested, inside a SingleFieldBuilder, and every accessor
 * checks which of the two is in use.
 */
package com.cydevia.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Presence of Host or Bird is tracked separately from Type; the envelope itself only requires
 * Type.
 */
public final class protocol$NeuoCommand extends GeneratedMessage implements protocol$NeuoCommandOrBuilder {

	public static Parser
	PARSER = new AbstractParser<protocol$NeuoCommand>() {
		@Override
		public protocol$NeuoCommand parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return new protocol$NeuoCommand(input, extensionRegistry);
		}
	};

	private static final protocol$NeuoCommand defaultInstance = new protocol$NeuoCommand(true);

	private final UnknownFieldSet unknownFields;

	/**
	 * Tag 8 carries the enum as a varint. Tags 18 and 26 carry the nested messages, each one
	 * length-prefixed.
	 */
	public static final int TYPE_FIELD_NUMBER = 1;
	CommandType type_;
	public static final int HOST_FIELD_NUMBER = 2;
	protocol$HostCommand host_;
	public static final int BIRD_FIELD_NUMBER = 3;
	protocol$BirdCommand bird_;
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final long serialVersionUID = 0L;

	private protocol$NeuoCommand(GeneratedMessage.Builder builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	private protocol$NeuoCommand(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	/**
	 * Reads until end of input or an end-group tag. Type keeps the last known value, and nested
	 * messages accumulate across repeats.
	 */
	private protocol$NeuoCommand(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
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
				case 8: {
					// Example: a raw value of 2 becomes BirdData and sets bit 0x01. A number
					// valueOf does not map leaves type_ at HostData with the bit clear, so
					// isInitialized later returns false.
					int rawValue = input.readEnum();
					CommandType value = CommandType.valueOf(rawValue);
					if (value == null) {
						// unknown enum numbers are kept as unknown fields
						unknownFieldsBuilder.mergeVarintField(1, rawValue);
					} else {
						bitField0_ |= 0x00000001;
						type_ = value;
					}
					break;
				}
				case 18: {
					// If Host already appeared, the new occurrence is merged onto the earlier one
					// field by field. For example, a first Host with StartSeed 5 and a second with
					// PlayerNumber 3 yield both values.
					protocol$HostCommand.Builder subBuilder = null;
					if (((bitField0_ & 0x00000002) == 0x00000002)) {
						subBuilder = host_.toBuilder();
					}
					// Reads the length prefix, then parses exactly that many bytes with the nested
					// parser.
					host_ = (protocol$HostCommand) input.readMessage(protocol$HostCommand.PARSER, extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(host_);
						// Uses buildPartial, not build, so a merged nested message missing
						// required fields is still kept; the outer isInitialized check reports it.
						host_ = subBuilder.buildPartial();
					}
					bitField0_ |= 0x00000002;
					break;
				}
				case 26: {
					// Same merge rule as Host, applied to the BirdCommand payload.
					protocol$BirdCommand.Builder subBuilder = null;
					if (((bitField0_ & 0x00000004) == 0x00000004)) {
						subBuilder = bird_.toBuilder();
					}
					bird_ = (protocol$BirdCommand) input.readMessage(protocol$BirdCommand.PARSER, extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(bird_);
						bird_ = subBuilder.buildPartial();
					}
					bitField0_ |= 0x00000004;
					break;
				}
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
			unknownFields = unknownFieldsBuilder.build();
			makeExtensionsImmutable();
		}
	}

	public static protocol$NeuoCommand getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public protocol$NeuoCommand getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}

	public static final Descriptors.Descriptor
	getDescriptor() {
		return protocol.neuoCommandDescriptor;
	}

	@Override
	protected GeneratedMessage.FieldAccessorTable
	internalGetFieldAccessorTable() {
		return protocol.neuoCommandAccessorTable
				.ensureFieldAccessorsInitialized(protocol$NeuoCommand.class, protocol$NeuoCommand.Builder.class);
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

	/**
	 * Each constant carries two numbers: index, its position in the enum descriptor, and value,
	 * the number used on the wire. HostData is index 0 with wire value 1.
	 */
	public enum CommandType implements ProtocolMessageEnum {

		HostData(0, 1),
		BirdData(1, 2),
		;

		public static final int HostData_VALUE = 1;
		public static final int BirdData_VALUE = 2;

		private final int index;
		private final int value;
		@Override
		public final int getNumber() { return value; }

		/**
		 * Maps wire numbers back to constants. Any number other than 1 or 2, including 0, returns
		 * null, which every caller must handle.
		 */
		public static CommandType valueOf(int value) {
			switch (value) {
			case 1: return HostData;
			case 2: return BirdData;
			default: return null;
			}
		}

		public static Internal.EnumLiteMap<CommandType>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * Lets the library turn wire numbers into constants through the same valueOf mapping.
		 */
		private static Internal.EnumLiteMap<CommandType>
		internalValueMap =
		new Internal.EnumLiteMap<CommandType>() {
			@Override
			public CommandType findValueByNumber(int number) {
				return CommandType.valueOf(number);
			}
		};

		/**
		 * Looks the value up by index, so the constant order must match the order of values in the
		 * descriptor.
		 */
		@Override
		public final Descriptors.EnumValueDescriptor
		getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}
		@Override
		public final Descriptors.EnumDescriptor
		getDescriptorForType() {
			return getDescriptor();
		}
		/**
		 * The enum is the first enum type (index 0) declared inside the NeuoCommand descriptor.
		 */
		public static final Descriptors.EnumDescriptor
		getDescriptor() {
			return protocol$NeuoCommand.getDescriptor().getEnumTypes().get(0);
		}

		/**
		 * Cached once because values() returns a new array on every call.
		 */
		private static final CommandType[] VALUES = values();

		/**
		 * Rejects descriptors from any other enum type, then uses the descriptor's index into
		 * VALUES.
		 */
		public static CommandType valueOf(
				Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private CommandType(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	/**
	 * Presence bits: 0x01 type, 0x02 host, 0x04 bird.
	 */
	int bitField0_;
	public boolean hasType() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}
	public CommandType getType() {
		return type_;
	}

	public boolean hasHost() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}
	/**
	 * Returns the HostCommand default instance, not null, when hasHost is false.
	 */
	public protocol$HostCommand getHost() {
		return host_;
	}
	public protocol$HostCommandOrBuilder getHostOrBuilder() {
		return host_;
	}

	public boolean hasBird() {
		return ((bitField0_ & 0x00000004) == 0x00000004);
	}
	/**
	 * Like getHost, this returns the default instance rather than null when the field is absent.
	 */
	public protocol$BirdCommand getBird() {
		return bird_;
	}
	public protocol$BirdCommandOrBuilder getBirdOrBuilder() {
		return bird_;
	}

	/**
	 * Defaults are HostData and the nested default instances. Reading those instances triggers the
	 * nested classes' own static setup.
	 */
	private void initFields() {
		type_ = CommandType.HostData;
		host_ = protocol$HostCommand.getDefaultInstance();
		bird_ = protocol$BirdCommand.getDefaultInstance();
	}
	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) return isInitialized == 1;

		if (!hasType()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (hasHost()) {
			if (!getHost().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		if (hasBird()) {
			if (!getBird().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Writes the enum's wire number, not its index. writeMessage prefixes each nested message
		// with its length, taken from that message's own cached size.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeEnum(1, type_.getNumber());
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeMessage(2, host_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.writeMessage(3, bird_);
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
					.computeEnumSize(1, type_.getNumber());
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.computeMessageSize(2, host_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream
					.computeMessageSize(3, bird_);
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

	public static protocol$NeuoCommand parseFrom(
			CodedInputStream data)
					throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(data);
	}
	public static protocol$NeuoCommand parseFrom(
			CodedInputStream data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$NeuoCommand parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(data);
	}
	public static protocol$NeuoCommand parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$NeuoCommand parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(data);
	}
	public static protocol$NeuoCommand parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(data, extensionRegistry);
	}
	public static protocol$NeuoCommand parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(input);
	}
	public static protocol$NeuoCommand parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseFrom(input, extensionRegistry);
	}
	public static protocol$NeuoCommand parseDelimitedFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseDelimitedFrom(input);
	}
	public static protocol$NeuoCommand parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return (protocol$NeuoCommand) PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	@Override
	public protocol$NeuoCommand.Builder newBuilderForType() { return newBuilder(); }
	public static protocol$NeuoCommand.Builder newBuilder() { return protocol$NeuoCommand.Builder.create(); }
	/**
	 * The new builder merges prototype's fields in, so Host and Bird are merged rather than simply
	 * assigned.
	 */
	public static protocol$NeuoCommand.Builder newBuilder(protocol$NeuoCommand prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public protocol$NeuoCommand.Builder toBuilder() { return newBuilder(this); }
	@Override
	protected protocol$NeuoCommand.Builder newBuilderForType(
			BuilderParent parent) {
		protocol$NeuoCommand.Builder builder = new protocol$NeuoCommand.Builder(parent);
		return builder;
	}

	/**
	 * Each nested field lives in exactly one place: in host_ while hostBuilder_ is null, or inside
	 * hostBuilder_ once getHostFieldBuilder runs and sets host_ to null. Bird follows the same
	 * rule with bird_ and birdBuilder_.
	 */
	public static final class Builder extends
			GeneratedMessage.Builder<Builder>
			implements protocol$NeuoCommandOrBuilder {
		public static final Descriptors.Descriptor
		getDescriptor() {
			return protocol.neuoCommandDescriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			return protocol.neuoCommandAccessorTable
					.ensureFieldAccessorsInitialized(protocol$NeuoCommand.class, protocol$NeuoCommand.Builder.class);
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
		 * When the library flag is set, both nested field builders are created right away, moving
		 * host_ and bird_ into them.
		 */
		private void maybeForceBuilderInitialization() {
			if (GeneratedMessage.alwaysUseFieldBuilders) {
				getHostFieldBuilder();
				getBirdFieldBuilder();
			}
		}
		private static Builder create() {
			return new Builder();
		}

		@Override
		public Builder clear() {
			super.clear();
			type_ = CommandType.HostData;
			bitField0_ = (bitField0_ & ~0x00000001);
			if (hostBuilder_ == null) {
				host_ = protocol$HostCommand.getDefaultInstance();
			} else {
				hostBuilder_.clear();
			}
			bitField0_ = (bitField0_ & ~0x00000002);
			if (birdBuilder_ == null) {
				bird_ = protocol$BirdCommand.getDefaultInstance();
			} else {
				birdBuilder_.clear();
			}
			bitField0_ = (bitField0_ & ~0x00000004);
			return this;
		}

		@Override
		public Builder clone() {
			return create().mergeFrom(buildPartial());
		}

		@Override
		public Descriptors.Descriptor
		getDescriptorForType() {
			return protocol.neuoCommandDescriptor;
		}

		@Override
		public protocol$NeuoCommand getDefaultInstanceForType() {
			return protocol$NeuoCommand.getDefaultInstance();
		}

		@Override
		public protocol$NeuoCommand build() {
			protocol$NeuoCommand result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public protocol$NeuoCommand buildPartial() {
			protocol$NeuoCommand result = new protocol$NeuoCommand(this);
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0;
			if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
				to_bitField0_ |= 0x00000001;
			}
			result.type_ = type_;
			if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
				to_bitField0_ |= 0x00000002;
			}
			if (hostBuilder_ == null) {
				result.host_ = host_;
			} else {
				result.host_ = hostBuilder_.build();
			}
			if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
				to_bitField0_ |= 0x00000004;
			}
			if (birdBuilder_ == null) {
				result.bird_ = bird_;
			} else {
				result.bird_ = birdBuilder_.build();
			}
			result.bitField0_ = to_bitField0_;
			onBuilt();
			return result;
		}

		@Override
		public Builder mergeFrom(Message other) {
			if (other instanceof protocol$NeuoCommand) {
				return mergeFrom((protocol$NeuoCommand)other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		/**
		 * Type is overwritten. Host and Bird are merged field by field through mergeHost and
		 * mergeBird.
		 */
		public Builder mergeFrom(protocol$NeuoCommand other) {
			if (other == protocol$NeuoCommand.getDefaultInstance()) return this;
			if (other.hasType()) {
				setType(other.getType());
			}
			if (other.hasHost()) {
				mergeHost(other.getHost());
			}
			if (other.hasBird()) {
				mergeBird(other.getBird());
			}
			this.mergeUnknownFields(other.getUnknownFields());
			return this;
		}

		@Override
		public final boolean isInitialized() {
			if (!hasType()) {
				return false;
			}
			if (hasHost()) {
				if (!getHost().isInitialized()) {
					return false;
				}
			}
			if (hasBird()) {
				if (!getBird().isInitialized()) {
					return false;
				}
			}
			return true;
		}

		@Override
		public Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			protocol$NeuoCommand parsedMessage = null;
			try {
				parsedMessage = (protocol$NeuoCommand) PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				parsedMessage = (protocol$NeuoCommand) e.getUnfinishedMessage();
				throw e;
			} finally {
				if (parsedMessage != null) {
					mergeFrom(parsedMessage);
				}
			}
			return this;
		}
		private int bitField0_;

		/**
		 * Defaults to HostData, the same value clearType restores.
		 */
		private CommandType type_ = CommandType.HostData;
		public boolean hasType() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public CommandType getType() {
			return type_;
		}
		/**
		 * Null is rejected; to unset the type use clearType, which restores HostData and clears
		 * the bit.
		 */
		public Builder setType(CommandType value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000001;
			type_ = value;
			onChanged();
			return this;
		}
		public Builder clearType() {
			bitField0_ = (bitField0_ & ~0x00000001);
			type_ = CommandType.HostData;
			onChanged();
			return this;
		}

		/**
		 * Becomes null once hostBuilder_ exists, so always read it through getHost.
		 */
		private protocol$HostCommand host_ = protocol$HostCommand.getDefaultInstance();
		private SingleFieldBuilder<
				protocol$HostCommand, protocol$HostCommand.Builder, protocol$HostCommandOrBuilder> hostBuilder_;
		public boolean hasHost() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public protocol$HostCommand getHost() {
			if (hostBuilder_ == null) {
				return host_;
			} else {
				return hostBuilder_.getMessage();
			}
		}
		/**
		 * Replaces the whole nested message. On the direct path a null throws here; once a field
		 * builder exists, the null check is left to SingleFieldBuilder.
		 */
		public Builder setHost(protocol$HostCommand value) {
			if (hostBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				host_ = value;
				onChanged();
			} else {
				hostBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000002;
			return this;
		}
		/**
		 * Calls build() on the given builder, so this throws if that builder lacks StartSeed or
		 * PlayerNumber.
		 */
		public Builder setHost(
				protocol$HostCommand.Builder builderForValue) {
			if (hostBuilder_ == null) {
				host_ = builderForValue.build();
				onChanged();
			} else {
				hostBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000002;
			return this;
		}
		/**
		 * Merges only when a non-default Host is already present; otherwise value is stored as is.
		 * Example: an existing StartSeed 5 merged with an incoming PlayerNumber 3 keeps both,
		 * while merging into an unset Host just stores the incoming message.
		 */
		public Builder mergeHost(protocol$HostCommand value) {
			if (hostBuilder_ == null) {
				if (((bitField0_ & 0x00000002) == 0x00000002) &&
						host_ != protocol$HostCommand.getDefaultInstance()) {
					host_ =
							protocol$HostCommand.newBuilder(host_).mergeFrom(value).buildPartial();
				} else {
					host_ = value;
				}
				onChanged();
			} else {
				hostBuilder_.mergeFrom(value);
			}
			bitField0_ |= 0x00000002;
			return this;
		}
		/**
		 * Resets to the default instance in whichever holder is active and clears bit 0x02.
		 */
		public Builder clearHost() {
			if (hostBuilder_ == null) {
				host_ = protocol$HostCommand.getDefaultInstance();
				onChanged();
			} else {
				hostBuilder_.clear();
			}
			bitField0_ = (bitField0_ & ~0x00000002);
			return this;
		}
		/**
		 * Marks Host present even if the returned builder is never changed, and moves storage into
		 * hostBuilder_ from then on.
		 */
		public protocol$HostCommand.Builder getHostBuilder() {
			bitField0_ |= 0x00000002;
			onChanged();
			return getHostFieldBuilder().getBuilder();
		}
		/**
		 * Gives a read view without forcing creation of the field builder.
		 */
		public protocol$HostCommandOrBuilder getHostOrBuilder() {
			if (hostBuilder_ != null) {
				return hostBuilder_.getMessageOrBuilder();
			} else {
				return host_;
			}
		}
		/**
		 * Created lazily from the current host_, with this builder as parent so that edits made
		 * through the child reach this builder.
		 */
		private SingleFieldBuilder<
				protocol$HostCommand, protocol$HostCommand.Builder, protocol$HostCommandOrBuilder>
		getHostFieldBuilder() {
			if (hostBuilder_ == null) {
				hostBuilder_ = new SingleFieldBuilder<
						protocol$HostCommand, protocol$HostCommand.Builder, protocol$HostCommandOrBuilder>(
								host_,
								getParentForChildren(),
								isClean());
				// Clearing host_ keeps a single source for the value; every later read goes
				// through hostBuilder_.
				host_ = null;
			}
			return hostBuilder_;
		}

		/**
		 * Follows the same one-location rule as host_: null once birdBuilder_ exists.
		 */
		private protocol$BirdCommand bird_ = protocol$BirdCommand.getDefaultInstance();
		private SingleFieldBuilder<
				protocol$BirdCommand, protocol$BirdCommand.Builder, protocol$BirdCommandOrBuilder> birdBuilder_;
		public boolean hasBird() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		public protocol$BirdCommand getBird() {
			if (birdBuilder_ == null) {
				return bird_;
			} else {
				return birdBuilder_.getMessage();
			}
		}
		/**
		 * Replaces the whole nested BirdCommand, with the same null handling as setHost.
		 */
		public Builder setBird(protocol$BirdCommand value) {
			if (birdBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				bird_ = value;
				onChanged();
			} else {
				birdBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000004;
			return this;
		}
		/**
		 * Calls build() on the given builder, so this throws unless all five Bird fields are set.
		 */
		public Builder setBird(
				protocol$BirdCommand.Builder builderForValue) {
			if (birdBuilder_ == null) {
				bird_ = builderForValue.build();
				onChanged();
			} else {
				birdBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000004;
			return this;
		}
		/**
		 * Example: an existing Bird with X 1 merged with one holding only Y 2 keeps both; an unset
		 * or default Bird is simply replaced by value.
		 */
		public Builder mergeBird(protocol$BirdCommand value) {
			if (birdBuilder_ == null) {
				if (((bitField0_ & 0x00000004) == 0x00000004) &&
						bird_ != protocol$BirdCommand.getDefaultInstance()) {
					bird_ =
							protocol$BirdCommand.newBuilder(bird_).mergeFrom(value).buildPartial();
				} else {
					bird_ = value;
				}
				onChanged();
			} else {
				birdBuilder_.mergeFrom(value);
			}
			bitField0_ |= 0x00000004;
			return this;
		}
		/**
		 * Resets to the default instance in whichever holder is active and clears bit 0x04.
		 */
		public Builder clearBird() {
			if (birdBuilder_ == null) {
				bird_ = protocol$BirdCommand.getDefaultInstance();
				onChanged();
			} else {
				birdBuilder_.clear();
			}
			bitField0_ = (bitField0_ & ~0x00000004);
			return this;
		}
		/**
		 * Marks Bird present and moves storage into birdBuilder_ from then on.
		 */
		public protocol$BirdCommand.Builder getBirdBuilder() {
			bitField0_ |= 0x00000004;
			onChanged();
			return getBirdFieldBuilder().getBuilder();
		}
		public protocol$BirdCommandOrBuilder getBirdOrBuilder() {
			if (birdBuilder_ != null) {
				return birdBuilder_.getMessageOrBuilder();
			} else {
				return bird_;
			}
		}
		/**
		 * Created lazily from the current bird_, with this builder as parent; bird_ is set to null
		 * afterwards.
		 */
		private SingleFieldBuilder<
				protocol$BirdCommand, protocol$BirdCommand.Builder, protocol$BirdCommandOrBuilder>
		getBirdFieldBuilder() {
			if (birdBuilder_ == null) {
				birdBuilder_ = new SingleFieldBuilder<
						protocol$BirdCommand, protocol$BirdCommand.Builder, protocol$BirdCommandOrBuilder>(
								bird_,
								getParentForChildren(),
								isClean());
				bird_ = null;
			}
			return birdBuilder_;
		}
	}

	static {
		// Runs after defaultInstance is assigned, giving it HostData and the nested default
		// instances.
		defaultInstance.initFields();
	}
}
