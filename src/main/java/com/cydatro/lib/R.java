package com.cydatro.lib;

public final class R {
	private R() {}
	
	public static final class string {
		private string() {}

		public static final int ftStart=0x7F0A0045; 

		public static final int done = 0x7F0A0039;
		public static final int go = 0x7F0A0046;
		public static final int next = 0x7F0A004C;
		public static final int search = 0x7F0A0094;
		public static final int send = 0x7F0A0096;
	}
	
	public static final class style {
		private style() {}

		public static final int AppWelcome = 0x7F0B0005; 
	}
	
	public static final class drawable {
		private drawable() {}

		public static final int loading_anim = 0x7F06006C; 
		public static final int loading = 0x7F06006B; 
		public static final int logo = 0x7F06006E; 
	}
	
	public static final class layout {
		private layout() {}

		public static final int logo_activity=0x7F09001C; 
	}
	
	public static final class id {
		private id() {}
		
		public static final int loading=0x7F070076;
		public static final int logo_activity=0x7F070082; 

	}
}
