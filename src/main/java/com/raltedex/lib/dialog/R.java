package com.raltedex.lib.dialog;

public final class R
{
	public static final class string
	{
		public static final int app_name = 0x7f0904bc;
		
		public static final int lib_dialog_confirm_text_cancel = 0x7f090615;
		public static final int lib_dialog_confirm_text_confirm = 0x7f090616;
		public static final int lib_dialog_confirm_text_title = 0x7f090617;
		public static final int lib_dialog_menu_text_cancel = 0x7f090618;
		public static final int lib_dialog_progress_text_loading = 0x7f090619;
	}
	
	public static final class layout
	{
		public static final int lib_dialog_dialog_confirm = 0x7f03025b;
		public static final int lib_dialog_dialog_menu = 0x7f03025c;
		public static final int lib_dialog_dialog_progress = 0x7f03025d;
		public static final int lib_dialog_item_dialog_menu = 0x7f03025e;
	}
	
	public static final class id
	{
		public static final int fl_content = 0x7f0f00ec;
		public static final int lv_content = 0x7f0f00dc;

		public static final int pb_progress = 0x7f0f08dd;
		public static final int tv_cancel = 0x7f0f0597;
		public static final int tv_confirm = 0x7f0f08dc;
		public static final int tv_content = 0x7f0f039a;
		public static final int tv_msg = 0x7f0f0642;
		public static final int tv_title = 0x7f0f0137;
	}
	
	public static final class drawable
	{
		public static final int lib_dialog_bg_button_bottom_left_normal = 0x7f02049b;
		public static final int lib_dialog_bg_button_bottom_left_pressed = 0x7f02049c;
		public static final int lib_dialog_bg_button_bottom_right_normal = 0x7f02049d;
		public static final int lib_dialog_bg_button_bottom_right_pressed = 0x7f02049e;
		public static final int lib_dialog_bg_button_bottom_single_normal = 0x7f02049f;
		public static final int lib_dialog_bg_button_bottom_single_pressed = 0x7f0204a0;
		public static final int lib_dialog_bg_dialog = 0x7f0204a1;
		public static final int lib_dialog_bg_menu_item_normal = 0x7f0204a2;
		public static final int lib_dialog_bg_menu_item_pressed = 0x7f0204a3;
		public static final int lib_dialog_bg_menu_title = 0x7f0204a4;
		public static final int lib_dialog_ic_progress_circle_white = 0x7f0204a5;
		public static final int lib_dialog_progress_bg_dialog = 0x7f0204a6;
		public static final int lib_dialog_progress_progress_white = 0x7f0204a7;
		public static final int lib_dialog_sel_bg_button_bottom_left = 0x7f0204a8;
		public static final int lib_dialog_sel_bg_button_bottom_right = 0x7f0204a9;
		public static final int lib_dialog_sel_bg_button_bottom_single = 0x7f0204aa;
		public static final int lib_dialog_sel_bg_menu_item = 0x7f0204ab;
		public static final int lib_dialog_stroke = 0x7f0204ac;
	}
	
	public static final class dimen
	{
		public static final int lib_dialog_confirm_margin_bottom_content = 0x7f0800df;
		public static final int lib_dialog_confirm_margin_left_content = 0x7f0800e0;
		public static final int lib_dialog_confirm_margin_right_content = 0x7f0800e1;
		public static final int lib_dialog_confirm_margin_top_content = 0x7f0800e2;
		public static final int lib_dialog_confirm_margin_top_title = 0x7f0800e3;
		public static final int lib_dialog_confirm_text_cancel = 0x7f0800e4;
		public static final int lib_dialog_confirm_text_confirm = 0x7f0800e5;
		public static final int lib_dialog_confirm_text_content = 0x7f0800e6;
		public static final int lib_dialog_confirm_text_title = 0x7f0800e7;
		public static final int lib_dialog_corner_button = 0x7f0800e8;
		public static final int lib_dialog_height_dialog_button = 0x7f0800e9;
		public static final int lib_dialog_menu_height_cancel = 0x7f0800ea;
		public static final int lib_dialog_menu_height_item = 0x7f0800eb;
		public static final int lib_dialog_menu_height_title = 0x7f0800ec;
		public static final int lib_dialog_menu_margin_top_cancel = 0x7f0800ed;
		public static final int lib_dialog_menu_text_cancel = 0x7f0800ee;
		public static final int lib_dialog_menu_text_item = 0x7f0800ef;
		public static final int lib_dialog_menu_text_title = 0x7f0800f0;
		public static final int lib_dialog_stroke = 0x7f0800f1;
	}
	
	public static final class color
	{
		public static final int lib_dialog_bg_button_normal = 0x7f0d00bb;
		public static final int lib_dialog_bg_button_pressed = 0x7f0d00bc;
		public static final int lib_dialog_confirm_text_cancel = 0x7f0d00bd;
		public static final int lib_dialog_confirm_text_confirm = 0x7f0d00be;
		public static final int lib_dialog_confirm_text_content = 0x7f0d00bf;
		public static final int lib_dialog_confirm_text_title = 0x7f0d00c0;
		public static final int lib_dialog_menu_text_cancel = 0x7f0d00c1;
		public static final int lib_dialog_menu_text_item = 0x7f0d00c2;
		public static final int lib_dialog_menu_text_title = 0x7f0d00c3;
		public static final int lib_dialog_stroke = 0x7f0d00c4;
	}
	
	public static final class anim
	{
		public static final int lib_dialog_dialog_enter_sliding_from_bottom = 0x7f040027;
		public static final int lib_dialog_dialog_enter_sliding_from_top = 0x7f040028;
		public static final int lib_dialog_dialog_exit_sliding_to_bottom = 0x7f040029;
		public static final int lib_dialog_dialog_exit_sliding_to_top = 0x7f04002a;
	}
	
	public static final class style
	{
		public static final int libDialog_Anim_SlidingBottomBottom = 0x7f0a01c8;
		public static final int libDialog_Anim_SlidingTopTop = 0x7f0a01c9;

		public static final int libDialog_Confirm_Text_Cancel = 0x7f0a01ca;
		public static final int libDialog_Confirm_Text_Cancel_Base = 0x7f0a01cb;
		public static final int libDialog_Confirm_Text_Confirm = 0x7f0a01cc;
		public static final int libDialog_Confirm_Text_Confirm_Base = 0x7f0a01cd;
		public static final int libDialog_Confirm_Text_Content = 0x7f0a01ce;
		public static final int libDialog_Confirm_Text_Content_Base = 0x7f0a01cf;
		public static final int libDialog_Confirm_Text_Title = 0x7f0a01d0;
		public static final int libDialog_Confirm_Text_Title_Base = 0x7f0a01d1;
		public static final int libDialog_Dialog = 0x7f0a01d2;
		public static final int libDialog_Dialog_Base = 0x7f0a01d3;
		public static final int libDialog_Dialog_Dim = 0x7f0a01d4;
		public static final int libDialog_Menu_Text_Cancel = 0x7f0a01d5;
		public static final int libDialog_Menu_Text_Cancel_Base = 0x7f0a01d6;
		public static final int libDialog_Menu_Text_Item = 0x7f0a01d7;
		public static final int libDialog_Menu_Text_Item_Base = 0x7f0a01d8;
		public static final int libDialog_Menu_Text_Title = 0x7f0a01d9;
		public static final int libDialog_Menu_Text_Title_Base = 0x7f0a01da;
	}
	
}
