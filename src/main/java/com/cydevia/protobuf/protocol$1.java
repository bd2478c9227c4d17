package com.cydevia.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

class protocol$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor
			root) {
		protocol.descriptor = root;
		protocol.hostCommandDescriptor =
				(Descriptors.Descriptor) protocol.getFileDescriptor().getMessageTypes().get(0);
		protocol.hostCommandAccessorTable = new GeneratedMessage.FieldAccessorTable(
				protocol.hostCommandDescriptor,
				new String[] { "StartSeed", "PlayerNumber", "PlayerID", "PosY", });
		protocol.birdCommandDescriptor =
				(Descriptors.Descriptor) protocol.getFileDescriptor().getMessageTypes().get(1);
		protocol.birdCommandAccessorTable = new GeneratedMessage.FieldAccessorTable(
				protocol.birdCommandDescriptor,
				new String[] { "MessageID", "ActionTag", "X", "Y", "Angle", });
		protocol.neuoCommandDescriptor =
				(Descriptors.Descriptor) protocol.getFileDescriptor().getMessageTypes().get(2);
		protocol.neuoCommandAccessorTable = new GeneratedMessage.FieldAccessorTable(
				protocol.neuoCommandDescriptor,
				new String[] { "Type", "Host", "Bird", });
		return null;
	}
}
