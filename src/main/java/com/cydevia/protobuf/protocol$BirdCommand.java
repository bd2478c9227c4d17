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

public final class protocol$BirdCommand extends GeneratedMessage implements protocol$BirdCommandOrBuilder {

	public static Parser
	PARSER = new protocol$BirdCommand$1();

	private static final protocol$BirdCommand defaultInstance = new protocol$BirdCommand(true);

	private final UnknownFieldSet unknownFields;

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
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final long serialVersionUID = 0L;

	private protocol$BirdCommand(GeneratedMessage$Builder builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	private protocol$BirdCommand(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	private protocol$BirdCommand(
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
				case 8:
					bitField0_ |= 0x00000001;
					messageID_ = input.f();
					break;
				case 16:
					bitField0_ |= 0x00000002;
					actionTag_ = input.g();
					break;
				case 29:
					bitField0_ |= 0x00000004;
					x_ = input.d();
					break;
				case 37:
					bitField0_ |= 0x00000008;
					y_ = input.d();
					break;
				case 45:
					bitField0_ |= 0x00000010;
					angle_ = input.d();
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

	public static final Descriptors$Descriptor
	getDescriptor() {
		return protocol.birdCommandDescriptor;
	}

	@Override
	protected GeneratedMessage$FieldAccessorTable
	internalGetFieldAccessorTable() {
		return protocol.birdCommandAccessorTable
				.ensureFieldAccessorsInitialized(protocol$BirdCommand.class, protocol$BirdCommand$Builder.class);
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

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
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.b(1, messageID_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.a(2, actionTag_);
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

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream
					.e(1, messageID_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.e(2, actionTag_);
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
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object writeReplace()
			throws ObjectStreamException {
		return super.writeReplace();
	}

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
	public protocol$BirdCommand$Builder newBuilderForType() { return newBuilder(); }
	public static protocol$BirdCommand$Builder newBuilder() { return protocol$BirdCommand$Builder.create(); }
	public static protocol$BirdCommand$Builder newBuilder(protocol$BirdCommand prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public protocol$BirdCommand$Builder toBuilder() { return newBuilder(this); }
	@Override
	protected protocol$BirdCommand$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		protocol$BirdCommand$Builder builder = new protocol$BirdCommand$Builder(parent);
		return builder;
	}

	static {
		defaultInstance.initFields();
	}
}
