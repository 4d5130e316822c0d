/*
 * Immutable value form of ClientInfo holding a client type and Android client info, either of
 * which may be null, created through its Builder since the constructor is private. equals,
 * hashCode and toString all cover exactly these two fields.
 */
package unnamed;

final class ClientInfoValue extends ClientInfo
{

	private final ClientInfo.ClientType clientType;
	private final AndroidClientInfo androidClientInfo;

	@Override
	public AndroidClientInfo getAndroidClientInfo() {
		return this.androidClientInfo;
	}

	@Override
	public ClientInfo.ClientType getClientType() {
		return this.clientType;
	}

	@Override
	public boolean equals(final Object other) {
		boolean result = true;
		if (other == this) {
			return true;
		} else {
			// Accepts any ClientInfo, not only this class, and compares through its getters; two
			// null fields count as equal, a null and a non-null field do not.
			if (other instanceof ClientInfo) {
				ClientInfo that = (ClientInfo) other;
				if (this.clientType == null ? that.getClientType() == null : this.clientType.equals(that.getClientType())) {
					AndroidClientInfo ownInfo = this.androidClientInfo;
					AndroidClientInfo otherInfo = that.getAndroidClientInfo();
					if (ownInfo == null) {
						if (otherInfo == null) {
							return result;
						}
					} else if (ownInfo.equals(otherInfo)) {
						return result;
					}
				}
			}

			result = false;
			return result;
		}
	}

	@Override
	public int hashCode() {
		ClientInfo.ClientType type = this.clientType;
		// Mixes the two field hashes with the constant 1000003, a null field counting as 0, so
		// objects equal by equals get equal hashes.
		int hash = ((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003;
		AndroidClientInfo info = this.androidClientInfo;
		return hash ^ (info != null ? info.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
	}

	private ClientInfoValue(final ClientInfo.ClientType clientType, final AndroidClientInfo androidClientInfo) {
		this.clientType = clientType;
		this.androidClientInfo = androidClientInfo;
	}

	/**
	 * Setters return the builder for chaining; build performs no checks, so unset fields stay null
	 * in the result.
	 */
	static final class Builder extends ClientInfo.ClientInfoBuilder
	{

		private ClientInfo.ClientType clientType;
		private AndroidClientInfo androidClientInfo;

		@Override
		public ClientInfo.ClientInfoBuilder setAndroidClientInfo(final AndroidClientInfo info)
		{
			this.androidClientInfo = info;

			return this;
		}

		@Override
		public ClientInfo.ClientInfoBuilder setClientType(final ClientInfo.ClientType clientType)
		{
			this.clientType = clientType;

			return this;
		}

		@Override
		public ClientInfo build()
		{
			return new ClientInfoValue(this.clientType, this.androidClientInfo);
		}

	}

}
