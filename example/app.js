// The example app: a list view with one row of each type, a row background and the footer.
java.lang.System.out.println('example(): ' + tilist.example());
var view = new LiTableViewProxy({
	rowHeight: 60,
	backgroundImage: 'images/row.png',
	backgroundSelectedColor: '#336699',
	label: {color: '#1A1A1A', fontSize: 18, width: 160, left: 16},
	button: {width: 90, height: 40, left: 200, imgFollow: 'images/follow.png', imgInvite: 'images/invite.png'},
	image: {width: 40, height: 40, left: 225, imgAttending: 'images/attending.png', imgNonAttending: 'images/nonattending.png'}
});
view.setData([
	{name: 'Ann', type: 'attending'},
	{name: 'Bob', type: 'follow'},
	{name: 'Cy', type: 'invite'},
	{name: 'Di', type: 'nonattending'}
]);
view.addEventListener('btnClicked', function (e) {
	java.lang.System.out.println('btnClicked: ' + e.name + ' (' + e.type + ')');
});
view.showFooter();
view;
