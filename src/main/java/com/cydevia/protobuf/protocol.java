/*
 * Holds the descriptors and reflection accessor tables for the three message types, filled in once
 * when this class is first initialised. The static block hands a serialized file descriptor to the
 * library, which calls the assigner with the built root. The assigner stores the root and picks
 * each message descriptor by its position. The message classes read these static fields through
 * getDescriptor and internalGetFieldAccessorTable, so this class's static block must finish before
 * those calls.
 */
package com.cydevia.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class protocol {

	static Descriptors.Descriptor
	hostCommandDescriptor;
	static
	GeneratedMessage.FieldAccessorTable
	hostCommandAccessorTable;
	static Descriptors.Descriptor
	birdCommandDescriptor;
	static
	GeneratedMessage.FieldAccessorTable
	birdCommandAccessorTable;
	static Descriptors.Descriptor
	neuoCommandDescriptor;
	static
	GeneratedMessage.FieldAccessorTable
	neuoCommandAccessorTable;

	public static Descriptors.FileDescriptor getFileDescriptor() {
		return descriptor;
	}
	/**
	 * Set only inside the assigner below, and null until the static block has run.
	 */
	static Descriptors.FileDescriptor
	descriptor;
	static {
		// Serialized descriptor split across string literals; it declares no dependencies,
		// matching the empty FileDescriptor array passed below.
		String[] descriptorData = {
			"\n\016protocol.proto\"V\n\013HostCommand\022\021\n\tStart" +
			"Seed\030\001 \002(\003\022\024\n\014PlayerNumber\030\002 \002(\005\022\020\n\010Play" +
			"erID\030\003 \003(\t\022\014\n\004PosY\030\004 \003(\002\"X\n\013BirdCommand\022" +
			"\021\n\tMessageID\030\001 \002(\003\022\021\n\tActionTag\030\002 \002(\005\022\t\n" +
			"\001X\030\003 \002(\002\022\t\n\001Y\030\004 \002(\002\022\r\n\005Angle\030\005 \002(\002\"\230\001\n\013N" +
			"euoCommand\022&\n\004Type\030\001 \002(\0162\030.NeuoCommand.C" +
			"ommandType\022\032\n\004Host\030\002 \001(\0132\014.HostCommand\022\032" +
			"\n\004Bird\030\003 \001(\0132\014.BirdCommand\")\n\013CommandTyp" +
			"e\022\014\n\010HostData\020\001\022\014\n\010BirdData\020\002B \n\024com.cyd" +
			"evia.protobufB\010protocol"
		};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor
					root) {
				protocol.descriptor = root;
				// Positions 0, 1 and 2 must match the order of the message types in
				// descriptorData.
				protocol.hostCommandDescriptor =
						protocol.getFileDescriptor().getMessageTypes().get(0);
				// Field names, in field order, are used to find each field's get, set and has
				// methods by reflection.
				protocol.hostCommandAccessorTable = new GeneratedMessage.FieldAccessorTable(
						protocol.hostCommandDescriptor,
						new String[] { "StartSeed", "PlayerNumber", "PlayerID", "PosY", });
				protocol.birdCommandDescriptor =
						protocol.getFileDescriptor().getMessageTypes().get(1);
				protocol.birdCommandAccessorTable = new GeneratedMessage.FieldAccessorTable(
						protocol.birdCommandDescriptor,
						new String[] { "MessageID", "ActionTag", "X", "Y", "Angle", });
				protocol.neuoCommandDescriptor =
						protocol.getFileDescriptor().getMessageTypes().get(2);
				protocol.neuoCommandAccessorTable = new GeneratedMessage.FieldAccessorTable(
						protocol.neuoCommandDescriptor,
						new String[] { "Type", "Host", "Bird", });
				// No extensions are declared, so no registry is returned.
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {
				}, assigner);
	}
}
