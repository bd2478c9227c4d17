/*
 * Read access shared by the message and its builder: the two scalars with presence checks, and the
 * two repeated fields through list, count, per-index and raw-byte getters.
 */
package com.cydevia.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface protocol$HostCommandOrBuilder extends
MessageOrBuilder {

	public boolean hasStartSeed();
	public long getStartSeed();

	public boolean hasPlayerNumber();
	public int getPlayerNumber();

	public List
	getPlayerIDList();
	public int getPlayerIDCount();
	public String getPlayerID(int index);
	public ByteString getPlayerIDBytes(int index);

	public List
	getPosYList();
	public int getPosYCount();
	public float getPosY(int index);
}
