package com.cydevia.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum protocol$NeuoCommand$CommandType implements ProtocolMessageEnum {

	HostData(0, 1),
	BirdData(1, 2),
	;

	public static final int HostData_VALUE = 1;
	public static final int BirdData_VALUE = 2;

	private final int index;
	private final int value;
	@Override
	public final int getNumber() { return value; }

	public static protocol$NeuoCommand$CommandType valueOf(int value) {
		switch (value) {
		case 1: return HostData;
		case 2: return BirdData;
		default: return null;
		}
	}

	public static Internal.EnumLiteMap<protocol$NeuoCommand$CommandType>
	internalGetValueMap() {
		return internalValueMap;
	}
	private static Internal.EnumLiteMap<protocol$NeuoCommand$CommandType>
	internalValueMap =
	new protocol$NeuoCommand$CommandType$1();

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
	public static final Descriptors.EnumDescriptor
	getDescriptor() {
		return protocol$NeuoCommand.getDescriptor().getEnumTypes().get(0);
	}

	private static final protocol$NeuoCommand$CommandType[] VALUES = values();

	public static protocol$NeuoCommand$CommandType valueOf(
			Descriptors.EnumValueDescriptor desc) {
		if (desc.getType() != getDescriptor()) {
			throw new IllegalArgumentException(
					"EnumValueDescriptor is not for this type.");
		}
		return VALUES[desc.getIndex()];
	}

	private protocol$NeuoCommand$CommandType(int index, int value) {
		this.index = index;
		this.value = value;
	}
}
