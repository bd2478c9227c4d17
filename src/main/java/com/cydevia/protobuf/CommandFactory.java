/*
 * Creates a NeuoCommand builder typed for host or bird data.
 */
package com.cydevia.protobuf;

import com.cydevia.protobuf.protocol$NeuoCommand.CommandType;

public class CommandFactory {
    
    
    public static protocol$NeuoCommand.Builder createCommand(boolean ishost){
        protocol$NeuoCommand.Builder b = protocol$NeuoCommand.newBuilder();
        if(ishost){
            b.setType(CommandType.HostData);
            // Called for its effect: in protobuf, getting the sub-builder marks that field as set
            // even though the result is discarded.
            b.getHostBuilder();
        }
        else{
            b.setType(CommandType.BirdData);
            b.getBirdBuilder();
        }
        return b;
    }
}
