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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class protocol$HostCommand extends GeneratedMessage implements protocol$HostCommandOrBuilder {

	public static Parser
	PARSER = new protocol$HostCommand$1();

	private static final protocol$HostCommand defaultInstance = new protocol$HostCommand(true);

	private final UnknownFieldSet unknownFields;

	public static final int STARTSEED_FIELD_NUMBER = 1;
	long startSeed_;
	public static final int PLAYERNUMBER_FIELD_NUMBER = 2;
	int playerNumber_;
	public static final int PLAYERID_FIELD_NUMBER = 3;
	LazyStringList playerID_;
	public static final int POSY_FIELD_NUMBER = 4;
	List posY_;
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final long serialVersionUID = 0L;

	private protocol$HostCommand(GeneratedMessage$Builder builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	private protocol$HostCommand(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	private protocol$HostCommand(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		initFields();
		// bits of the repeated fields that got a fresh mutable list while parsing
		int mutableBits = 0;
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
					startSeed_ = input.f();
					break;
				case 16:
					bitField0_ |= 0x00000002;
					playerNumber_ = input.g();
					break;
				case 26:
					if ((mutableBits & 0x00000004) != 0x00000004) {
						playerID_ = new LazyStringArrayList();
						mutableBits |= 0x00000004;
					}
					playerID_.add(input.l());
					break;
				case 34: {
					// packed posY values
					int length = input.s();
					int limit = input.d(length);
					if ((mutableBits & 0x00000008) != 0x00000008 && input.w() > 0) {
						posY_ = new ArrayList();
						mutableBits |= 0x00000008;
					}
					while (input.w() > 0) {
						posY_.add(input.d());
					}
					input.e(limit);
					break;
				}
				case 37:
					if ((mutableBits & 0x00000008) != 0x00000008) {
						posY_ = new ArrayList();
						mutableBits |= 0x00000008;
					}
					posY_.add(input.d());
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

	public static final Descriptors$Descriptor
	getDescriptor() {
		return protocol.hostCommandDescriptor;
	}

	@Override
	protected GeneratedMessage$FieldAccessorTable
	internalGetFieldAccessorTable() {
		return protocol.hostCommandAccessorTable
				.ensureFieldAccessorsInitialized(protocol$HostCommand.class, protocol$HostCommand$Builder.class);
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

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
	public float getPosY(int index) {
		return (Float) posY_.get(index);
	}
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
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.b(1, startSeed_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.a(2, playerNumber_);
		}
		for (int i = 0; i < playerID_.size(); i++) {
			output.a(3, playerID_.getByteString(i));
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
					.e(1, startSeed_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.e(2, playerNumber_);
		}
		{
			int dataSize = 0;
			for (int i = 0; i < playerID_.size(); i++) {
				dataSize += CodedOutputStream
						.computeBytesSizeNoTag(playerID_.getByteString(i));
			}
			size += dataSize;
			size += 1 * getPlayerIDList().size();
		}
		{
			int dataSize = 0;
			dataSize = 4 * getPosYList().size();
			size += dataSize;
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
	public protocol$HostCommand$Builder newBuilderForType() { return newBuilder(); }
	public static protocol$HostCommand$Builder newBuilder() { return protocol$HostCommand$Builder.create(); }
	public static protocol$HostCommand$Builder newBuilder(protocol$HostCommand prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public protocol$HostCommand$Builder toBuilder() { return newBuilder(this); }
	@Override
	protected protocol$HostCommand$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		protocol$HostCommand$Builder builder = new protocol$HostCommand$Builder(parent);
		return builder;
	}

	static {
		defaultInstance.initFields();
	}
}
