package com.cydevia.protobuf;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class protocol {

	static Descriptors$Descriptor
	hostCommandDescriptor;
	static
	GeneratedMessage$FieldAccessorTable
	hostCommandAccessorTable;
	static Descriptors$Descriptor
	birdCommandDescriptor;
	static
	GeneratedMessage$FieldAccessorTable
	birdCommandAccessorTable;
	static Descriptors$Descriptor
	neuoCommandDescriptor;
	static
	GeneratedMessage$FieldAccessorTable
	neuoCommandAccessorTable;

	public static Descriptors$FileDescriptor getFileDescriptor() {
		return descriptor;
	}
	static Descriptors$FileDescriptor
	descriptor;
	static {
		String[] descriptorData = {
			""
		};
		protocol$1 assigner = new protocol$1();
		Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors$FileDescriptor[] {
				}, assigner);
	}
}
