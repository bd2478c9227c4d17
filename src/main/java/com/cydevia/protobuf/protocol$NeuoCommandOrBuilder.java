/*
 * Read access shared by the envelope message and its builder, including message and read-only
 * views of the Host and Bird payloads.
 */
package com.cydevia.protobuf;

import com.cydevia.protobuf.protocol$NeuoCommand.CommandType;
import com.google.protobuf.MessageOrBuilder;

public interface protocol$NeuoCommandOrBuilder extends
MessageOrBuilder {

	public boolean hasType();
	public CommandType getType();

	public boolean hasHost();
	public protocol$HostCommand getHost();
	public protocol$HostCommandOrBuilder getHostOrBuilder();

	public boolean hasBird();
	public protocol$BirdCommand getBird();
	public protocol$BirdCommandOrBuilder getBirdOrBuilder();
}
