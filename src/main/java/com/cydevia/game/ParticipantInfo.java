/*
 * Plain record of one room member: id, display name, local-player flag.
 */
package com.cydevia.game;

public class ParticipantInfo {
	
	public String id = null;
	public String displayName = null;
	public boolean isSelf = false;
}
