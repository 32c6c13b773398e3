package com.norradex.inforino.core.api.v2;

/** The client fields that the bonus-card form asks for. */
public class ClientFields {
}
