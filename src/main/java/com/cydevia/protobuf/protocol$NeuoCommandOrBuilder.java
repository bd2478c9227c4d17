package com.cydevia.protobuf;

import com.google.protobuf.MessageOrBuilder;

public interface protocol$NeuoCommandOrBuilder extends
MessageOrBuilder {

	public boolean hasType();
	public protocol$NeuoCommand$CommandType getType();

	public boolean hasHost();
	public protocol$HostCommand getHost();
	public protocol$HostCommandOrBuilder getHostOrBuilder();

	public boolean hasBird();
	public protocol$BirdCommand getBird();
	public protocol$BirdCommandOrBuilder getBirdOrBuilder();
}
