package com.cydevia.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class protocol$NeuoCommand extends GeneratedMessage implements protocol$NeuoCommandOrBuilder {

	public static Parser
	PARSER = new protocol$NeuoCommand$1();

	private static final protocol$NeuoCommand defaultInstance = new protocol$NeuoCommand(true);

	private final UnknownFieldSet unknownFields;

	public static final int TYPE_FIELD_NUMBER = 1;
	protocol$NeuoCommand$CommandType type_;
	public static final int HOST_FIELD_NUMBER = 2;
	protocol$HostCommand host_;
	public static final int BIRD_FIELD_NUMBER = 3;
	protocol$BirdCommand bird_;
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final long serialVersionUID = 0L;

	private protocol$NeuoCommand(GeneratedMessage$Builder builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	private protocol$NeuoCommand(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	private protocol$NeuoCommand(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		initFields();
		UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				int tag = input.a();
				switch (tag) {
				case 0:
					done = true;
					break;
				case 8: {
					int rawValue = input.n();
					protocol$NeuoCommand$CommandType value = protocol$NeuoCommand$CommandType.valueOf(rawValue);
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
					protocol$HostCommand$Builder subBuilder = null;
					if (((bitField0_ & 0x00000002) == 0x00000002)) {
						subBuilder = host_.toBuilder();
					}
					host_ = (protocol$HostCommand) input.readMessage(protocol$HostCommand.PARSER, extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(host_);
						host_ = subBuilder.buildPartial();
					}
					bitField0_ |= 0x00000002;
					break;
				}
				case 26: {
					protocol$BirdCommand$Builder subBuilder = null;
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

	public static final Descriptors$Descriptor
	getDescriptor() {
		return protocol.neuoCommandDescriptor;
	}

	@Override
	protected GeneratedMessage$FieldAccessorTable
	internalGetFieldAccessorTable() {
		return protocol.neuoCommandAccessorTable
				.ensureFieldAccessorsInitialized(protocol$NeuoCommand.class, protocol$NeuoCommand$Builder.class);
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

	int bitField0_;
	public boolean hasType() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}
	public protocol$NeuoCommand$CommandType getType() {
		return type_;
	}

	public boolean hasHost() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}
	public protocol$HostCommand getHost() {
		return host_;
	}
	public protocol$HostCommandOrBuilder getHostOrBuilder() {
		return host_;
	}

	public boolean hasBird() {
		return ((bitField0_ & 0x00000004) == 0x00000004);
	}
	public protocol$BirdCommand getBird() {
		return bird_;
	}
	public protocol$BirdCommandOrBuilder getBirdOrBuilder() {
		return bird_;
	}

	private void initFields() {
		type_ = protocol$NeuoCommand$CommandType.HostData;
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
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.d(1, type_.getNumber());
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.b(2, host_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.b(3, bird_);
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
					.h(1, type_.getNumber());
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.e(2, host_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream
					.e(3, bird_);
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
	public protocol$NeuoCommand$Builder newBuilderForType() { return newBuilder(); }
	public static protocol$NeuoCommand$Builder newBuilder() { return protocol$NeuoCommand$Builder.create(); }
	public static protocol$NeuoCommand$Builder newBuilder(protocol$NeuoCommand prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public protocol$NeuoCommand$Builder toBuilder() { return newBuilder(this); }
	@Override
	protected protocol$NeuoCommand$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		protocol$NeuoCommand$Builder builder = new protocol$NeuoCommand$Builder(parent);
		return builder;
	}

	static {
		defaultInstance.initFields();
	}
}
