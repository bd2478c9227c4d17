/*
 * Read access shared by the message and its builder, so code can read the five fields from either
 * one.
 */
package com.cydevia.protobuf;

import com.google.protobuf.MessageOrBuilder;

public interface protocol$BirdCommandOrBuilder extends
MessageOrBuilder {

	public boolean hasMessageID();
	public long getMessageID();

	public boolean hasActionTag();
	public int getActionTag();

	public boolean hasX();
	public float getX();

	public boolean hasY();
	public float getY();

	public boolean hasAngle();
	public float getAngle();
}
